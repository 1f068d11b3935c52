/*
 * Builds a screen for creating a vehicle-source subscription. initData creates an empty
 * ThreadRequestModel and hands it to an embedded ThreadFilterFrg through the intent extras. The
 * fragment reports edited criteria back through onFilterChanged, which replaces requestModel. The
 * subscribe button submits the current model with the value 2, and a SubscribeEvent with tag 2 on
 * the bus closes the screen. When the cached user has no openid, a prompt dialog is shown on
 * entry.
 */
package cn.cymevik.kc.ui.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.App;
import cn.cymevik.kc.R;
import cn.cymevik.kc.entity.rxbus.SubscribeEvent;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.thread.ThreadRequestModel;
import cn.cymevik.kc.model.user.UserInfoResult;
import cn.cymevik.kc.present.subscribe.SubscribePresent;
import cn.cymevik.kc.ui.dialog.SubscribeDialog;
import cn.cymevik.kc.ui.thread.ThreadFilterFrg;

import com.blankj.rxbus.RxBus;

public class SubscribeAct extends XActivity implements ThreadFilterFrg.FilterChangeListener{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnSubscribe)
    Button btnSubscribe;

    // 筛选器
    ThreadFilterFrg filterFrg;

    // 请求参数
    ThreadRequestModel requestModel;

    @Override
    public boolean useEventBus() {
        return true;
    }

    public static void launcher(Activity activity){
        Router.newIntent(activity)
                .to(SubscribeAct.class)
                .data(new Bundle())
                .launch();
    }
    @Override
    public int getLayoutId() {
        return R.layout.act_subscribe;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupToolbar();
        //原始筛选条件
        requestModel = new ThreadRequestModel();
        // The model is put into this activity's intent before the fragment is created, so that
        // getExtras, used as the fragment's arguments, carries it under EXTRA_INTENT.
        getIntent().putExtra(Intent.EXTRA_INTENT, requestModel);
        // 根据筛选条件筛选车源
        filterFrg = (ThreadFilterFrg) Fragment.instantiate(this, ThreadFilterFrg.class.getName(), getIntent().getExtras());
        // replace, rather than add, leaves only this filter fragment in the holder.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentHolder, filterFrg).commit();
        //接受订阅成功事件
        BusProvider.getBus().subscribe(this, new RxBus.Callback< SubscribeEvent>() {
            @Override
            public void onEvent(SubscribeEvent subscribeEvent) {
                onSubscribeEvent(subscribeEvent);
            }
            public void onSubscribeEvent( SubscribeEvent event) {
                // Only tag 2 closes the screen; SubscribeEvents with any other tag are ignored
                // here.
                if (event.getTag()==2){
                    finish();//finish SubscribeAct
                }
            }
        });
        //判断用户是否订阅公众号
        if (SPKit.contains(App.getContext(),SPKit.USERINFO)){
            UserInfoResult.Item data =SPKit.getObject(App.getContext(),SPKit.USERINFO);
            // An empty openid is taken as not following the official account, and the prompt
            // dialog is shown. An existing dialog is looked up by tag before a new one is created;
            // one that is already added (restored with the activity) is not shown again.
            if (data!=null&&TextUtils.isEmpty(data.getOpenid())){
                Fragment dialog = getSupportFragmentManager()
                        .findFragmentByTag("SubscribeDialog");
                if (dialog == null) {
                    dialog = Fragment.instantiate(this, SubscribeDialog.class.getName(), null);
                }
                if (dialog instanceof SubscribeDialog && !dialog.isAdded())((SubscribeDialog) dialog).show(getSupportFragmentManager(), "SubscribeDialog");
            }
        }
    }
    @Override
    public Object newP() {
        return null;
    }
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("添加订阅");
    }
    @OnClick(R.id.btnSubscribe)
    public void clickHandler(View view){
        requestModel.trimRangeParam();
        // Empty criteria only raise a toast. Otherwise a new SubscribePresent submits requestModel
        // with the value 2. requestModel may be the instance last reported by onFilterChanged
        // rather than the one created in initData.
        if (!filterFrg.hasActiveFilter()){
            TipKit.showToast("订阅条件不能为空");
        }else {
            SubscribePresent present = new SubscribePresent();
            present.submitSubscribe( requestModel,2);
        }
    }
    @Override
    public void onFilterChanged( ThreadRequestModel requestModel) {
        // From here on, clickHandler submits the fragment's model instance, not the one initData
        // created.
        this.requestModel =  requestModel;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
