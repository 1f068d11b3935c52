/*
 * Shows the user's coin balance and hosts CoinFragment, which holds the purchase list. The balance
 * comes in as a string extra from launch and is shown once in initData. It is replaced whenever a
 * UserInfoEvent arrives on the bus. Payment outcomes arrive as a local broadcast on
 * ACTION_PAY_RESULT and are handled by PayResultReceiver, which is registered in initData and
 * unregistered in onDestroy. A LoginResuts.Item on the bus hides the loading indicator and closes
 * the screen.
 */
package cn.cymevik.kc.ui.coin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.R;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.entity.rxbus.UserInfoEvent;
import cn.cymevik.kc.kit.LoadingKit;
import cn.cymevik.kc.kit.LocalBroadcastKit;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.kit.UmengKit;
import cn.cymevik.kc.model.user.LoginResuts;
import cn.cymevik.kc.present.notify.UserPresenter;
import cn.cymevik.kc.ui.WebActivity;
import cn.cymevik.kc.ui.dialog.PayErrorDialog;
import cn.cymevik.kc.ui.dialog.SimpleTipDialog;

import com.blankj.rxbus.RxBus;

public class CoinAct extends XActivity {
    /**
     * Action string that PayResultReceiver listens for; the broadcast carries the outcome as an
     * int under Intent.EXTRA_INTENT.
     */
    public static final String ACTION_PAY_RESULT = "ACTION_PAY_RESULT";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.coinTip)
    TextView coinTip;
    @BindView(R.id.coinAmount)
    TextView coinAmount;
    /**
     * Created and registered in initData, then unregistered and cleared in onDestroy, so it
     * receives results only while this activity lives.
     */
    PayResultReceiver receiver;

    /**
     * The amount string is stored under Intent.EXTRA_INTENT, the same key initData reads back; all
     * extras are also forwarded to CoinFragment as its arguments.
     */
    public static void launch(Activity act, String coinAmount) {
        Router.newIntent(act)
                .to(CoinAct.class)
                .putString(Intent.EXTRA_INTENT, coinAmount)
                .launch();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void initToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("我的罗马币");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_detail) {
            // An empty token means no signed-in user; the item is still consumed (returns true)
            // but nothing opens.
            String token = SPKit.getString(getApplicationContext(), SPKit.TOKEN, "");
            if(!TextUtils.isEmpty(token)) {
                UmengKit.report(UmengKit.EVENT.romacoindetail);
                // The token is appended as the only query parameter of the coin-detail URL.
                WebActivity.launch(this, ApiFactory.getCoinDetUrl()+"?token="+token, "罗马币明细");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_coin;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_coin_detail;
    }

    /**
     * This screen works without a presenter.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();

        receiver = new PayResultReceiver();
        LocalBroadcastKit.registerReceiver(receiver, new IntentFilter(ACTION_PAY_RESULT));

        // A missing or empty extra shows as 0: launch(act, "120") gives 罗马币金额:120, while
        // launch(act, null) gives 罗马币金额:0.
        String coinCount = getIntent().getStringExtra(Intent.EXTRA_INTENT);
        coinAmount.setText("罗马币金额:" + (TextUtils.isEmpty(coinCount) ? "0" : coinCount));
        // Passing getIntent().getExtras() gives the fragment the same arguments this activity was
        // launched with.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, Fragment.instantiate(this, CoinFragment.class.getName(), getIntent().getExtras()))
                .commit();

        // Any LoginResuts.Item posted on the bus hides the shared loading indicator and closes
        // this screen.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<LoginResuts.Item>() {
            @Override
            public void onEvent(LoginResuts.Item item) {
                finishOnLogin(item);
            }

            void finishOnLogin(LoginResuts.Item item) {
                LoadingKit.hideLoading();
                finish();
            }
        });

        // Later balance changes arrive here; the label is overwritten with event.getRomaCoins()
        // with no empty check, unlike the initial value.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<UserInfoEvent>() {
            @Override
            public void onEvent(UserInfoEvent event) {
                updateCoinAmount(event);
            }

            void updateCoinAmount(UserInfoEvent event) {
                coinAmount.setText("罗马币金额:" + event.getRomaCoins());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; receiver is nulled afterwards so the finished
        // activity holds no reference to it.
        LocalBroadcastKit.unregisterReceiver(receiver);
        receiver = null;
    }

    class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Integer.MIN_VALUE is the fallback when the extra is missing, and it matches none of
            // the branches below, so no dialog is shown.
            int payResult = intent.getIntExtra(Intent.EXTRA_INTENT, Integer.MIN_VALUE);
            if(payResult == 1) {//成功
                // Starts a fresh user-info fetch; the balance label itself is changed only by the
                // UserInfoEvent subscription in initData.
                new UserPresenter().fetchUserInfo();
                Bundle bundle = new Bundle();
                bundle.putString(Intent.EXTRA_INTENT, "充值成功");
                // The dialog text travels in its argument bundle under Intent.EXTRA_INTENT, and
                // the dialog is shown with an empty tag.
                SimpleTipDialog dialog = (SimpleTipDialog) Fragment.instantiate(CoinAct.this, SimpleTipDialog.class.getName(), bundle);
                dialog.show(getSupportFragmentManager(), "");
                UmengKit.report(UmengKit.EVENT.paysuccess);
            } else if(payResult == 2) {//失败
                Bundle bundle = new Bundle();
                bundle.putString(Intent.EXTRA_INTENT, "充值遇到问题了?");
                // Unlike the other two outcomes, this one shows a PayErrorDialog instead of a
                // SimpleTipDialog.
                PayErrorDialog dialog = (PayErrorDialog) Fragment.instantiate(CoinAct.this, PayErrorDialog.class.getName(), bundle);
                dialog.show(getSupportFragmentManager(), "");
                UmengKit.report(UmengKit.EVENT.payfail);
            } else if(payResult == 3) {//取消
                Bundle bundle = new Bundle();
                bundle.putString(Intent.EXTRA_INTENT, "充值已取消");
                SimpleTipDialog dialog = (SimpleTipDialog) Fragment.instantiate(CoinAct.this, SimpleTipDialog.class.getName(), bundle);
                dialog.show(getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Sets the coinTip label to the given text as is.
     */
    public void refreshCoinTip(String tip) {
        coinTip.setText(tip);
    }
}
