/*
 * Shows the account security screen with a toolbar and two rows: one opens the password reset
 * screen, the other a fixed web page about closing the account. AccountAct_ViewBinding fills the
 * view fields. initData sets up the toolbar, and bindEvent subscribes each row to a click stream
 * throttled to one click per second.
 */
package cn.cymevik.kc.ui.about;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.R;
import cn.cymevik.kc.ui.WebActivity;
import cn.cymevik.kc.ui.user.ResetPassAct;
import cn.cymevik.kc.widget.ViewIconTxtArrow;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AccountAct extends XActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.itemChangePass)
    ViewIconTxtArrow itemChangePass;

    @BindView(R.id.itemDestroyAccount)
    ViewIconTxtArrow itemDestroyAccount;


    /**
     * Started from AboutAct's account row. The empty Bundle means the screen expects no extras.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(AccountAct.class)
                .data(new Bundle())
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_account;
    }

    /**
     * Returns null, so the screen runs without a presenter and handles its rows itself.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
    }

    /**
     * The toolbar must become the action bar first, or the getSupportActionBar calls below have no
     * bar to configure.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("账号安全");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // throttleFirst lets the first click through and drops others within one second, so a
        // double tap opens one screen, not two.
        RxView.clicks(itemChangePass)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ResetPassAct.launch(AccountAct.this, "修改密码");
                    }
                });

        RxView.clicks(itemDestroyAccount)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        WebActivity.launch(AccountAct.this, "http://www.portal.example/kcapp/destroyAccount.html", "星河车友账户注销须知");
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in initToolbar, closes this screen; other items go to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
