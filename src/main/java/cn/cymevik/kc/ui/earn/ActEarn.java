/*
 * Shows the user's earnings totals and links to detail pages. initData sets up the toolbar,
 * subscribes to UserInfoEvent on the shared bus and only then asks UserPresenter to fetch user
 * info; each event received fills the three amount labels. The deposit menu item opens ActDeposit
 * with the usable amount from the user object cached in preferences. The two detail rows open
 * WebActivity pages whose URLs carry the stored token.
 */
package cn.cymevik.kc.ui.earn;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.App;
import cn.cymevik.kc.R;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.entity.rxbus.UserInfoEvent;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.model.user.UserInfoResult;
import cn.cymevik.kc.present.notify.UserPresenter;
import cn.cymevik.kc.ui.WebActivity;
import cn.cymevik.kc.ui.deposit.ActDeposit;

import com.blankj.rxbus.RxBus;

public class ActEarn extends XActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.totalAmount)
    TextView totalAmount;
    @BindView(R.id.withdrawableAmount)
    TextView withdrawableAmount;
    @BindView(R.id.withdrawedAmount)
    TextView withdrawedAmount;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_earn;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        // The subscription is registered before fetchUserInfo starts, so an event published as a
        // result of that fetch already has a receiver.
        BusProvider.getBus()
                .subscribe(this, new RxBus.Callback<UserInfoEvent>() {
                    @Override
                    public void onEvent(UserInfoEvent userInfoEvent) {
                        showUserInfo(userInfoEvent);
                    }

                    public void showUserInfo(UserInfoEvent userInfo) {
                        // A null event is ignored and the labels keep what they showed before. The
                        // withdrawn figure is derived here rather than received: total 100 and
                        // usable 30 display "￥70".
                        if (null != userInfo) {
                            totalAmount.setText("￥" + userInfo.getTotalAmount());
                            withdrawableAmount.setText("￥" + userInfo.getUsefulAmount());
                            withdrawedAmount.setText("￥" + (userInfo.getTotalAmount() - userInfo.getUsefulAmount()));
                            // The labels become visible only after a non-null event has filled
                            // them.
                            totalAmount.setVisibility(View.VISIBLE);
                            withdrawableAmount.setVisibility(View.VISIBLE);
                            withdrawedAmount.setVisibility(View.VISIBLE);
                        }
                    }
                });
        new UserPresenter().fetchUserInfo();
    }

    /**
     * Starts this screen through Router with an empty Bundle; no extras are needed because the
     * data comes from the bus and preferences.
     */
    public static void launch(final Activity activity) {
        Router.newIntent(activity)
                .to(ActEarn.class)
                .data(new Bundle())
                .launch();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("收益");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deposit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.action_deposit) {
            // Uses the user object cached in preferences, not the last bus event; when nothing is
            // cached the tap does nothing but is still consumed by returning true.
            UserInfoResult.Item userBean = SPKit.getObject(App.getContext(), SPKit.USERINFO);
            if (null != userBean) {
                // The usable amount is passed as a string built by concatenation with an empty
                // string.
                ActDeposit.launch(this, "" + userBean.getUsefulAmount());
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.itemEarnDetail, R.id.itemDepositDetail})
    public void clickHandler(View clickedView) {
        // Without a stored token both rows ignore clicks. With one, the token is appended as a
        // query parameter to the income or cash-out URL from ApiFactory, and the row's view id
        // picks which page opens.
        if(SPKit.contains(this, SPKit.TOKEN)){
            String token = SPKit.getString(this, SPKit.TOKEN);
            if(clickedView.getId() == R.id.itemEarnDetail){
                WebActivity.launch(this, ApiFactory.getIncomeUrl()+"?token="+token, "收益明细");
            }else if(clickedView.getId() == R.id.itemDepositDetail){
                WebActivity.launch(this, ApiFactory.getCashoutUrl()+"?token="+token, "提现明细");
            }
        }

    }
}
