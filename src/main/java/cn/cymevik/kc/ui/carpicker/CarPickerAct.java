/*
 * Hosts the three-step car picker, swapping brand, series and model fragments in one holder and
 * collecting the choices in pickedItems. Each step calls back into this activity. The activity
 * stores the pick, passes its id to the next fragment through EXTRA_INDEX, and at the end posts
 * the collected list as a CarPickerEvent on the bus and finishes. Back navigation walks the steps
 * in reverse, using the stored brand to rebuild the series step.
 */
package cn.cymevik.kc.ui.carpicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.R;
import cn.cymevik.kc.entity.rxbus.CarPickerEvent;
import cn.cymevik.kc.model.carpicker.CarBrandResults;
import cn.cymevik.kc.model.carpicker.CarModelResults;
import cn.cymevik.kc.model.carpicker.CarSeriesResults;

import java.util.ArrayList;
import java.util.List;

public class CarPickerAct extends XActivity {

    /**
     * Request code for launchForResult, taken from the class hash code modulo 1234.
     */
    public static final int REQ_CODE = CarPickerAct.class.hashCode() % 1234;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Ordered picks: index 0 is the brand, index 1 the series, then any models. The back handler
     * and the series callbacks depend on this layout.
     */
    private ArrayList<Parcelable> pickedItems = new ArrayList<>();

    /**
     * Both launchers open the picker with an empty bundle; only launchForResult sets REQ_CODE.
     */
    public static void launchForEvent(Activity activity) {
        Router.newIntent(activity)
                .to(CarPickerAct.class)
                .data(new Bundle())
                .launch();
    }

    public static void launchForResult(Activity activity) {
        Router.newIntent(activity)
                .requestCode(REQ_CODE)
                .to(CarPickerAct.class)
                .data(new Bundle())
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_fragmentholder;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupToolbar();
        // Starts at the brand step. Each step uses replace, so the back handler finds the current
        // step by the holder id.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, Fragment.instantiate(this, CarBrandPickerFrg.class.getName()))
                .commit();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("请选择车辆品牌");
    }

    public void onBrandPick(CarBrandResults.Item item) {
        // A new brand discards any earlier series or models, leaving [brand].
        pickedItems.clear();
        pickedItems.add(item);

        Bundle args = new Bundle();
        args.putString(Intent.EXTRA_INDEX, item.getBrandId());

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, Fragment.instantiate(this, CarSeriesPickerFrg.class.getName(), args))
                .commit();
    }

    public void onSerialPick(CarSeriesResults.Item item) {
        // Trims back to the brand when a series is already stored, for example after backing out
        // of the model step: [brand, seriesA] becomes [brand, seriesB].
        if (pickedItems.size() > 1) {
            Parcelable brandItem = pickedItems.get(0);
            pickedItems.clear();
            pickedItems.add(brandItem);
        }
        pickedItems.add(item);

        Bundle args = new Bundle();
        args.putString(Intent.EXTRA_INDEX, item.getSeriesId());

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, Fragment.instantiate(this, CarModelPickerFrg.class.getName(), args))
                .commit();
    }

    public void onSerialPickOnly(CarSeriesResults.Item item) {
        if (pickedItems.size() > 1) {
            Parcelable brandItem = pickedItems.get(0);
            pickedItems.clear();
            pickedItems.add(brandItem);
        }
        // A null item stands for the whole brand, so the event carries only [brand].
        if (item != null) {
            pickedItems.add(item);
        }

        CarPickerEvent event = new CarPickerEvent();
        event.setCarPickerResult(pickedItems);
        // The result reaches the caller as a bus event, not through setResult.
        BusProvider.getBus().post(event);
        finish();
    }

    public void onModelPick(List<CarModelResults.Item> items) {
        // Models follow brand and series, as in [brand, series, model1, model2]; with none
        // checked, the event carries just brand and series.
        if (items.size() > 0) pickedItems.addAll(items);

        CarPickerEvent event = new CarPickerEvent();
        event.setCarPickerResult(pickedItems);
        BusProvider.getBus().post(event);

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Fragment frg = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        if (frg != null) {
            if (frg instanceof CarBrandPickerFrg) {
                // At the first step, back cancels the picker.
                setResult(RESULT_CANCELED);
                finish();
            } else if (frg instanceof CarSeriesPickerFrg) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentHolder, Fragment.instantiate(this, CarBrandPickerFrg.class.getName()))
                        .commit();
            } else if (frg instanceof CarModelPickerFrg) {

                // The model step needs the stored brand to rebuild the series list; with nothing
                // stored, back is ignored.
                if (pickedItems == null || pickedItems.size() <= 0) return;

                // Index 0 holds the brand because onBrandPick always puts it first.
                CarBrandResults.Item brand = (CarBrandResults.Item) pickedItems.get(0);
                Bundle args = new Bundle();
                args.putString(Intent.EXTRA_INDEX, brand.getBrandId());
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentHolder, Fragment.instantiate(this, CarSeriesPickerFrg.class.getName(), args))
                        .commit();
            }
        }
    }
}
