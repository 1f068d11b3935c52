/*
 * Runs a three-step region picker that swaps province, city and district fragments inside one
 * holder view and collects the picks in selectedItems. Each fragment calls back into one of the
 * on...Pick methods. Each of these either records the pick and shows the next fragment, passing
 * the region id under Intent.EXTRA_INDEX, or posts an AddressPickerEvent on the bus and finishes.
 * Back navigation does not use the fragment back stack; onBackPressed rebuilds the previous step
 * from selectedItems instead. Only a back press on the province step sets a result code,
 * RESULT_CANCELED.
 */
package cn.cymevik.kc.ui.addresspicker;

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
import cn.cymevik.kc.entity.rxbus.AddressPickerEvent;
import cn.cymevik.kc.model.address.AddressResults;

import java.util.ArrayList;
import java.util.List;

public class AddressPickerAct extends XActivity {
    public static final int REQ_CODE = AddressPickerAct.class.hashCode() % 1234;

    /**
     * Starts the picker without a request code, so the caller learns the choice only through the
     * AddressPickerEvent posted on the bus.
     */
    public static void launchForEvent(Activity activity) {
        Router.newIntent(activity)
                .to(AddressPickerAct.class)
                .data(new Bundle())
                .launch();
    }

    /**
     * Same as launchForEvent but with REQ_CODE, so a caller can also receive the RESULT_CANCELED
     * set when the user backs out of the province step.
     */
    public static void launchForResult(Activity activity) {
        Router.newIntent(activity)
                .requestCode(REQ_CODE)
                .to(AddressPickerAct.class)
                .data(new Bundle())
                .launch();
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Picks in order: index 0 is the province, index 1 the city, then any districts. onBackPressed
     * relies on index 0 being the province.
     */
    private ArrayList<Parcelable> selectedItems = new ArrayList<>();

    @Override
    public Object newP() {
        // No presenter here; loading is done by each fragment's own AddressPresenter.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        // The province step is always the first screen, and it needs no arguments because
        // ProvincePickerFrg asks for a fixed parameter.
        Fragment fragment = Fragment.instantiate(this, ProvincePickerFrg.class.getName());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, fragment)
                .commit();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("请选择地区");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_fragmentholder;
    }

    public void onProvincePick(AddressResults.Item item) {
        // A new province starts a fresh selection, dropping any city and districts left from an
        // earlier pass.
        selectedItems.clear();
        selectedItems.add(item);

        Bundle bundle = new Bundle();
        // CityPickerFrg reads this key in getRequestParams to load the cities of this province.
        bundle.putString(Intent.EXTRA_INDEX, item.getRegionId());
        Fragment fragment = Fragment.instantiate(this, CityPickerFrg.class.getName(), bundle);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, fragment)
                .commit();
    }

    /**
     * Called for a city row clicked with tag 1 and moves on to the district step. For example,
     * returning from districts with [P, C1] and choosing C2 leaves [P, C2]; a list holding only
     * [P] is kept as is.
     */
    public void onCityPick(AddressResults.Item item) {
        // keep only the picked province before adding the city
        if (selectedItems.size() > 1) {
            Parcelable parcelable = selectedItems.get(0);
            selectedItems.clear();
            selectedItems.add(parcelable);
        }
        selectedItems.add(item);

        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_INDEX, item.getRegionId());
        Fragment fragment = Fragment.instantiate(this, DistrictPickerFrg.class.getName(), bundle);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, fragment)
                .commit();
    }

    /**
     * Called for any other tag and ends the picker with province and city only. A null item posts
     * just the province.
     */
    public void onCityPickOnly(AddressResults.Item item) {
        if (selectedItems.size() > 1) {
            Parcelable parcelable = selectedItems.get(0);
            selectedItems.clear();
            selectedItems.add(parcelable);
        }

        if (item != null)
            selectedItems.add(item);

        AddressPickerEvent event = new AddressPickerEvent();
        event.setAddressPickerResult(selectedItems);
        // The event carries this activity's selectedItems list, and the activity finishes right
        // after posting.
        BusProvider.getBus().post(event);
        finish();
    }

    /**
     * Appends the checked districts after province and city and ends the picker. An empty list
     * posts just [province, city].
     */
    public void onDistrictPick(List<AddressResults.Item> items) {
        if (items.size() > 0)
            selectedItems.addAll(items);

        AddressPickerEvent event = new AddressPickerEvent();
        event.setAddressPickerResult(selectedItems);
        BusProvider.getBus().post(event);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The toolbar's up arrow behaves exactly like the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Each branch builds the previous step as a fresh fragment by replace, because no
        // transaction was ever added to the back stack.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        if (fragment != null) {
            if (fragment instanceof ProvincePickerFrg) {
                setResult(RESULT_CANCELED);
                finish();
            } else if (fragment instanceof CityPickerFrg) {
                Fragment frg = Fragment.instantiate(this, ProvincePickerFrg.class.getName());
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentHolder, frg)
                        .commit();
            } else if (fragment instanceof DistrictPickerFrg) {
                // The city step needs the province's region id from index 0. With no recorded
                // province the back press is ignored and the district step stays.
                if (selectedItems != null && selectedItems.size() > 0) {
                    AddressResults.Item item = (AddressResults.Item) selectedItems.get(0);

                    Bundle bundle = new Bundle();
                    bundle.putString(Intent.EXTRA_INDEX, item.getRegionId());
                    Fragment frg = Fragment.instantiate(this, CityPickerFrg.class.getName(), bundle);

                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragmentHolder, frg)
                            .commit();
                }
            }
        }
    }
}
