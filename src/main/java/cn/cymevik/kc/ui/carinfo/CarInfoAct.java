/*
 * Shows the car details for one lead passed in the launch intent, and lets the user edit and save
 * them. initData subscribes two event-bus callbacks before any request is sent. Dictionary events
 * fill the option lists of the choice fields, and a loaded CarInfoModel fills the fields. It then
 * asks for five dictionaries and, 500 ms later, for the car record. The seller phone stays hidden
 * in fetchedSellerPhone until the user confirms a dialog, and dialing needs CALL_PHONE plus a
 * second confirmation. The commit menu item checks the fields, builds a CarInfoModel from the
 * filled ones and hands it to the presenter to save.
 */
package cn.cymevik.kc.ui.carinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.R;
import cn.cymevik.kc.entity.rxbus.DictEvent;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.dict.DictResults;
import cn.cymevik.kc.model.thread.CarInfoModel;
import cn.cymevik.kc.model.thread.ThreadResults;
import cn.cymevik.kc.present.carinfo.CarInfoPresenter;
import cn.cymevik.kc.present.dict.DictPresenter;
import cn.cymevik.kc.ui.dialog.ContractTipDialog;
import cn.cymevik.kc.widget.SelectView;

import com.blankj.rxbus.RxBus;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The type argument makes getP() return the CarInfoPresenter built in newP(), which loads and
 * saves the record.
 */
public class CarInfoAct extends XActivity<CarInfoPresenter> {

    /**
     * View fields are package-private so CarInfoAct_ViewBinding can assign them by layout id; they
     * are null before binding and after unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sellerName)
    SelectView sellerName;
    @BindView(R.id.sellerPhone)
    SelectView sellerPhone;
    @BindView(R.id.brandInfo)
    SelectView brandInfo;
    @BindView(R.id.output)
    SelectView output;
    @BindView(R.id.dischargeStandard)
    SelectView dischargeStandard;
    @BindView(R.id.prodDate)
    SelectView prodDate;
    @BindView(R.id.dealPrice)
    SelectView dealPrice;
    @BindView(R.id.city)
    SelectView city;
    @BindView(R.id.color)
    SelectView color;
    @BindView(R.id.gearBox)
    SelectView gearBox;
    @BindView(R.id.transferCount)
    SelectView transferCount;
    @BindView(R.id.plateCity)
    SelectView plateCity;
    @BindView(R.id.miles)
    SelectView miles;
    @BindView(R.id.platformPrice)
    SelectView platformPrice;
    @BindView(R.id.anxiousSale)
    SelectView anxiousSale;
    @BindView(R.id.carInfoDes)
    SelectView carInfoDes;
    @BindView(R.id.btnFetchPhone)
    Button btnFetchPhone;
    @BindView(R.id.btnDial)
    Button btnDial;

    /**
     * The item is stored under Intent.EXTRA_INTENT, and both initData and the commit handler read
     * it back under that same key, so the three must stay in step.
     */
    public static void launch(Activity context, ThreadResults.Item item) {
        Router.newIntent(context)
                .putParcelable(Intent.EXTRA_INTENT, item)
                .to(CarInfoAct.class)
                .launch();
    }

    /**
     * Returning true opts this screen into the event bus that both callbacks in initData subscribe
     * to.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    // Seller phone received from the server, shown only after the user confirms fetching it
    String fetchedSellerPhone = "";

    /**
     * Order matters: the callbacks are subscribed before the dictionary and car-record requests go
     * out, so responses that arrive quickly are not dropped.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setupToolbar();
        // Builds two parallel arrays from the dictionary items, labels for display and int values,
        // so every item value must parse as an integer or parseInt throws. For example, items
        // labelled "X" and "Y" with values "2" and "5" give entries ["X","Y"] and entryValues
        // [2,5]. The event tag is compared with each DictType ordinal to pick the target field,
        // and a tag matching none is ignored.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<DictEvent>() {
            @Override
            public void onEvent(DictEvent dictEvent) {
                List<DictResults.Item> items = dictEvent.getData();
                CharSequence[] entries = new CharSequence[items.size()];
                int[] entryValues = new int[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    entries[i] = items.get(i).getLabel();
                    entryValues[i] = Integer.parseInt(items.get(i).getValue());
                }
                if (dictEvent.getTag() == DictResults.DictType.kc_out_vol.ordinal()) {
                    output.setEntry(entries, entryValues);
                } else if (dictEvent.getTag() == DictResults.DictType.kc_env_standard.ordinal()) {
                    dischargeStandard.setEntry(entries, entryValues);
                } else if (dictEvent.getTag() == DictResults.DictType.kc_color.ordinal()) {
                    color.setEntry(entries, entryValues);
                } else if (dictEvent.getTag() == DictResults.DictType.kc_gear_type.ordinal()) {
                    gearBox.setEntry(entries, entryValues);
                } else if (dictEvent.getTag() == DictResults.DictType.kc_vehicles.ordinal()) {
                    carInfoDes.setEntry(entries, entryValues);
                }
            }
        });
        // Each field is written only when the model carries a non-null (or, for strings checked
        // with isEmpty, non-empty) value, so missing values leave whatever the field already
        // shows.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<CarInfoModel>() {
            @Override
            public void onEvent(CarInfoModel carInfoModel) {
                if (!TextUtils.isEmpty(carInfoModel.getSellerName())) {
                    sellerName.setText(carInfoModel.getSellerName());
                }
                if (!TextUtils.isEmpty(carInfoModel.getSellerPhone())) {
                    // The phone is only stored here; the fetch dialog's confirm handler later
                    // copies it into sellerPhone.
                    fetchedSellerPhone = carInfoModel.getSellerPhone();
                }
                // Brand text is set only when brand, series and model are all non-empty, joined as
                // "brand-series-model". The commit handler splits on "-" to take it apart again.
                if (!TextUtils.isEmpty(carInfoModel.getBrand())) {
                    if (!TextUtils.isEmpty(carInfoModel.getSeries())) {
                        if (!TextUtils.isEmpty(carInfoModel.getModel())) {
                            brandInfo.setText(carInfoModel.getBrand() + "-" + carInfoModel.getSeries() + "-" + carInfoModel.getModel());
                        }
                    }
                }
                if (carInfoModel.getOutVol() != null) {
                    output.setText(carInfoModel.getOutVol());
                }
                if (carInfoModel.getEnvStandard() != null) {
                    dischargeStandard.setText(carInfoModel.getEnvStandard());
                }
                if (carInfoModel.getLicenseDate() != null) {
                    prodDate.setText(carInfoModel.getLicenseDate());
                }
                if (carInfoModel.getDealPrice() != null) {
                    dealPrice.setText(carInfoModel.getDealPrice());
                }
                if (carInfoModel.getCity() != null) {
                    city.setText(carInfoModel.getCity());
                }
                if (carInfoModel.getColor() != null) {
                    // The commit handler sends color as color.getIndex() in string form; here the
                    // string is turned back into an Integer before setText.
                    color.setText(Integer.valueOf(carInfoModel.getColor()));
                }
                if (carInfoModel.getGearType() != null) {
                    gearBox.setText(carInfoModel.getGearType());
                }
                if (carInfoModel.getTransferCount() != null) {
                    // Appending "" turns the count into text for the field.
                    transferCount.setText(carInfoModel.getTransferCount() + "");
                }
                if (carInfoModel.getOwnershipCity() != null) {
                    plateCity.setText(carInfoModel.getOwnershipCity());
                }
                if (carInfoModel.getMiles() != null) {
                    miles.setText(carInfoModel.getMiles());
                }
                if (!TextUtils.isEmpty(carInfoModel.getPlatformPrice())) {
                    platformPrice.setText(carInfoModel.getPlatformPrice());
                }
                if (!TextUtils.isEmpty(carInfoModel.getIsHurry())) {
                    anxiousSale.setText(carInfoModel.getIsHurry());
                }
                if (!TextUtils.isEmpty(carInfoModel.getDescription())) {
                    // The description, like color, is sent as an index in string form and parsed
                    // back to Integer here.
                    carInfoDes.setText(Integer.valueOf(carInfoModel.getDescription()));
                }
            }
        });
        // A separate DictPresenter sends one request per dictionary type; its results come back
        // through the DictEvent callback above, one event per type, told apart by tag.
        DictPresenter dictPresenter = new DictPresenter();
        dictPresenter.loadDict(DictResults.DictType.kc_out_vol);
        dictPresenter.loadDict(DictResults.DictType.kc_env_standard);
        dictPresenter.loadDict(DictResults.DictType.kc_color);
        dictPresenter.loadDict(DictResults.DictType.kc_gear_type);
        dictPresenter.loadDict(DictResults.DictType.kc_vehicles);
        // Without an item, no car record is loaded, and the commit handler leaves the lead id and
        // id unset.
        final ThreadResults.Item item = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        if (item != null) {
            // Posting on the toolbar with a 500 ms delay runs the load on the main thread after
            // initData has returned.
            toolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getP().loadCarInfo(item.getKcIssuedCluesId());
                }
            }, 500);

        }
        // throttleFirst passes the first tap and drops any further taps within the next second, so
        // a quick double tap opens only one dialog.
        RxView.clicks(btnFetchPhone)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Bundle bundle = new Bundle();
                        // The dialog text warns that once the owner's real phone number is
                        // fetched, the lead can no longer be appealed.
                        bundle.putString(Intent.EXTRA_INTENT, "获取车主真实手机号码后，不可再对线索发起申诉");
                        // The dialog reads its message from its argument bundle under
                        // Intent.EXTRA_INTENT.
                        ContractTipDialog dialog = (ContractTipDialog) Fragment.instantiate(CarInfoAct.this, ContractTipDialog.class.getName(), bundle);
                        dialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // If no phone has arrived yet, confirming does nothing and the
                                // fetch button stays visible. Otherwise the number is shown and
                                // the fetch button is swapped for the dial button.
                                if (!TextUtils.isEmpty(fetchedSellerPhone)) {
                                    sellerPhone.setText(fetchedSellerPhone);
                                    btnFetchPhone.setVisibility(View.GONE);
                                    btnDial.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        dialog.show(getSupportFragmentManager(), "");
                    }
                });
        // Dialing first requests CALL_PHONE. If the user denies it, nothing happens; if granted, a
        // confirmation dialog comes before the call.
        RxView.clicks(btnDial)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        getRxPermissions().request(Manifest.permission.CALL_PHONE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        handlePermission(granted);
                                    }

                                    public void handlePermission(Boolean granted) throws Exception {
                                        if (granted) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString(Intent.EXTRA_INTENT, "确定发起呼叫?");
                                            ContractTipDialog dialog = (ContractTipDialog) Fragment.instantiate(CarInfoAct.this, ContractTipDialog.class.getName(), bundle);
                                            dialog.setConfirmListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent();
                                                    intent.setAction(Intent.ACTION_CALL);
                                                    // The number dialed is whatever sellerPhone shows at
                                                    // confirm time, not fetchedSellerPhone.
                                                    intent.setData(Uri.parse("tel:" + sellerPhone.getText()));
                                                    startActivity(intent);
                                                }
                                            });
                                            dialog.show(getSupportFragmentManager(), "");
                                        }
                                    }
                                });

                    }
                });
    }

    /**
     * setSupportActionBar must run first; until the toolbar is installed, getSupportActionBar()
     * has no action bar to return. The title reads "car source info".
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("车源信息");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the commit menu whose item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_car_info;
    }

    @Override
    public CarInfoPresenter newP() {
        return new CarInfoPresenter();
    }

    /**
     * The up arrow finishes the screen. On commit, each check shows a toast and returns false at
     * the first failure, so nothing is saved until the name is non-empty and the phone has exactly
     * 11 characters. The fetch dialog's confirm handler is what fills sellerPhone from the server
     * value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_commit) {
            CarInfoModel model = new CarInfoModel();
            if (sellerName.getText().length() == 0) {
                TipKit.showToast("请输入卖家姓名");
                return false;
            } else {
                model.setSellerName(sellerName.getText().toString());
            }
            if (sellerPhone.getText().length() != 11) {
                TipKit.showToast("卖家手机号格式不正确");
                return false;
            } else {
                model.setSellerPhone(sellerPhone.getText().toString());
            }
            String brand = brandInfo.getText();
            if (!TextUtils.isEmpty(brand)) {
                // For example, "A-B-C" gives brand A, series B and model C, while "A-B-C-D" gives
                // model "C,D".
                String[] brandInfoArr = brand.split("-");
                model.setBrand(brandInfoArr[0]);
                model.setSeries(brandInfoArr[1]);
                if (brandInfoArr.length == 3) {
                    model.setModel(brandInfoArr[2]);
                } else if (brandInfoArr.length > 3) {
                    // Remaining parts are joined with commas to form the model
                    StringBuilder builder = new StringBuilder();
                    for (int i = 2; i < brandInfoArr.length; i++) {
                        builder.append(brandInfoArr[i]).append(",");
                    }
                    // Removes the comma the loop leaves after the last part: "C,D," becomes "C,D".
                    if (builder.toString().endsWith(",")) {
                        builder.deleteCharAt(builder.lastIndexOf(","));
                    }
                    model.setModel(builder.toString());
                }
            }
            // getIndex() returns -1 when nothing is chosen, and the model field is then left
            // unset. The same rule applies to discharge standard, color and gear box.
            int outVol = output.getIndex();
            if (outVol != -1) {
                model.setOutVol(outVol);
            }
            int envStandard = dischargeStandard.getIndex();
            if (envStandard != -1) {
                model.setEnvStandard(envStandard);
            }
            String licenseDate = prodDate.getText();
            if (!TextUtils.isEmpty(licenseDate)) {
                model.setLicenseDate(licenseDate);
            }
            String price = dealPrice.getText();
            if (!TextUtils.isEmpty(price)) {
                // The unit suffix is removed so only the number is sent: "12.5万元" becomes "12.5".
                // Mileage is handled the same way with "万公里".
                model.setDealPrice(price.replace("万元", ""));
            }
            String cityStr = city.getText();
            if (!TextUtils.isEmpty(cityStr)) {
                model.setCity(cityStr);
            }
            int colorInt = color.getIndex();
            if (colorInt != -1) {
                model.setColor(colorInt + "");
            }
            int gearType = gearBox.getIndex();
            if (gearType != -1) {
                model.setGearType(gearType);
            }
            String transferCountStr = transferCount.getText();
            if (!TextUtils.isEmpty(transferCountStr)) {
                // The transfer count text is converted to an Integer before it goes into the
                // model.
                model.setTransferCount(Integer.valueOf(transferCountStr));
            }
            String plateCityStr = plateCity.getText();
            if (!TextUtils.isEmpty(plateCityStr)) {
                model.setOwnershipCity(plateCityStr);
            }
            String mileStr = miles.getText();
            if (!TextUtils.isEmpty(mileStr)) {
                model.setMiles(mileStr.replace("万公里", ""));
            }
            // The lead id and record id come from the launch item, read back under the key
            // launch() used.
            ThreadResults.Item issueItem = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
            if (issueItem != null) {
                model.setKcIssuedCluesId(issueItem.getKcIssuedCluesId());
                model.setId(issueItem.getId());
            }
            String platFormPriceStr = platformPrice.getText();
            if (!TextUtils.isEmpty(platFormPriceStr)) {
                model.setPlatformPrice(platFormPriceStr);
            }
            String anxiousSaleStr = anxiousSale.getText();
            if (!TextUtils.isEmpty(anxiousSaleStr)) {
                model.setIsHurry(anxiousSaleStr);
            }
            // The description is sent as the selected index, not as its text, and only when the
            // field shows something.
            if (!TextUtils.isEmpty(carInfoDes.getText())) {
                model.setDescription(String.valueOf(carInfoDes.getIndex()));
            }
            getP().saveCarInfo(model);
        }
        // After a save, and for any other menu item, the result comes from the superclass.
        return super.onOptionsItemSelected(item);
    }
}
