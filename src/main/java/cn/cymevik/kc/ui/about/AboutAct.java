/*
 * Shows the about screen: the installed version, a fixed service phone number, and rows that lead
 * to an update check, a call, web pages, account settings and logout. AboutAct_ViewBinding fills
 * the annotated view fields and routes the logout button to clickHandler. bindUI then writes the
 * version and phone texts, and shows the logout button only when a token key is stored. bindEvent
 * subscribes each row to its own throttled click stream; rows that need a runtime permission ask
 * for it first and act only on a grant. Logout and calling both wait for a ContractTipDialog
 * confirmation.
 */
package cn.cymevik.kc.ui.about;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.App;
import cn.cymevik.kc.R;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.entity.rxbus.LoginOutEvent;
import cn.cymevik.kc.entity.update.UpdateAppHttpUtil;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.kit.UmengKit;
import cn.cymevik.kc.model.user.UserInfoResult;
import cn.cymevik.kc.ui.WebActivity;
import cn.cymevik.kc.ui.dialog.ContractTipDialog;
import cn.cymevik.kc.widget.ViewIconTxtArrow;

import com.jakewharton.rxbinding2.view.RxView;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.listener.ExceptionHandler;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AboutAct extends XActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.version)
    TextView version;

    @BindView(R.id.itemVersion)
    ViewIconTxtArrow itemVersion;

    @BindView(R.id.itemPhone)
    ViewIconTxtArrow itemPhone;

    @BindView(R.id.itemFeedback)
    ViewIconTxtArrow itemFeedback;

    @BindView(R.id.itemContract)
    ViewIconTxtArrow itemContract;

    @BindView(R.id.itemAccount)
    ViewIconTxtArrow itemAccount;

    @BindView(R.id.itemPhoneContract)
    ViewIconTxtArrow itemPhoneContract;

    @BindView(R.id.btnLogout)
    Button btnLogout;

    /**
     * Opens this screen from any activity through the Router with an empty Bundle. Nothing here
     * reads the intent, so no extras are needed.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(AboutAct.class)
                .data(new Bundle())
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_about;
    }

    /**
     * Returns null, so no presenter is created and every action below is handled directly in the
     * activity.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Both texts are the package version name with a fixed prefix. For example, version name
        // 2.1.0 gives 版本v2.1.0 in the header and in the version row.
        version.setText("版本v" + Kits.Package.getVersionName(getApplicationContext()));
        itemVersion.getRightTxt().setText("版本v" + Kits.Package.getVersionName(getApplicationContext()));
        itemPhone.getRightTxt().setText("010-55506123");
        // Visibility depends only on whether the token key exists, not on its value. The feedback
        // row below instead needs a non-empty token, so a stored empty token shows the logout
        // button while feedback taps do nothing.
        if (!SPKit.contains(this, SPKit.TOKEN)) {
            btnLogout.setVisibility(View.GONE);
        } else {
            btnLogout.setVisibility(View.VISIBLE);
        }
    }

    private void initToolbar() {
        // The toolbar must be installed as the action bar before getSupportActionBar is used. The
        // up arrow enabled here is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("关于我们");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and just closes this screen; other
        // items fall through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Every row uses throttleFirst with a one-second window: the first click passes and later
        // clicks inside that second are dropped. For example, taps at 0 ms and 400 ms start one
        // action, and a tap at 1200 ms starts another.
        RxView.clicks(itemVersion)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The update check runs only after WRITE_EXTERNAL_STORAGE is granted. A
                        // denial emits false, and the tap has no further effect.
                        getRxPermissions()
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        onPermissionResult(aBoolean);
                                    }

                                    public void onPermissionResult(Boolean granted) throws Exception {
                                        if (granted) {
                                            checkUpdate();
                                        }
                                    }
                                });
                    }
                });

        RxView.clicks(itemPhone)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // ACTION_CALL places the call directly and needs CALL_PHONE at runtime.
                        // The permission is therefore requested before the confirmation dialog is
                        // even built, and a denial stops the flow here.
                        getRxPermissions()
                                .request(Manifest.permission.CALL_PHONE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        onPermissionResult(aBoolean);
                                    }

                                    public void onPermissionResult(Boolean granted) throws Exception {
                                        if (granted) {
                                            Bundle args = new Bundle();
                                            args.putString(Intent.EXTRA_INTENT, "确定发起呼叫?");
                                            // The question text travels in the fragment arguments
                                            // under Intent.EXTRA_INTENT, the key ContractTipDialog
                                            // reads in onCreateDialog. No contract fields are set,
                                            // so the dialog's OK button confirms without a
                                            // checkbox.
                                            ContractTipDialog dialog = (ContractTipDialog) Fragment.instantiate(AboutAct.this
                                                    , ContractTipDialog.class.getName(), args);
                                            dialog.setConfirmListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Runs only when the user presses OK;
                                                    // ContractTipDialog dismisses itself before calling
                                                    // this listener.
                                                    Intent intent = new Intent();
                                                    intent.setAction(Intent.ACTION_CALL);
                                                    intent.setData(Uri.parse("tel:01055506123"));
                                                    startActivity(intent);
                                                }
                                            });
                                            dialog.show(getSupportFragmentManager(), "");
                                        }
                                    }
                                });
                    }
                });


        RxView.clicks(itemFeedback)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The token is read fresh on each tap, so a login or logout made elsewhere
                        // is seen. With a missing or empty token the tap is ignored.
                        String token = SPKit.getString(getApplicationContext(), SPKit.TOKEN);
                        if (!TextUtils.isEmpty(token)) {
                            // The token is appended as a query parameter. For example, token abc
                            // gives the feedback URL followed by ?token=abc.
                            WebActivity.launch(AboutAct.this, ApiFactory.getFeedbackUrl() + "?token=" + token, "意见反馈");
                        }
                    }
                });

        RxView.clicks(itemContract)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Needs no login: the page address is fixed and no token is added, unlike
                        // the feedback row.
                        WebActivity.launch(AboutAct.this, "http://www.portal.example/kcapp/standard.html", "星河线索标准");
                    }
                });

        RxView.clicks(itemAccount)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        AccountAct.launch(AboutAct.this);
                    }
                });


        RxView.clicks(itemPhoneContract)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        WebActivity.launch(AboutAct.this, "http://www.portal.example/kcapp/phoneContract.html", "电话号码保护协议");
                    }
                });
    }


    /**
     * Logout is bound through ButterKnife rather than RxView. It therefore gets the debounced
     * listener set in AboutAct_ViewBinding instead of the one-second throttle.
     */
    @OnClick({
            R.id.btnLogout
    })
    public void clickHandler(View view) {
        if (view.getId() == R.id.btnLogout) {
            Bundle args = new Bundle();
            args.putString(Intent.EXTRA_INTENT, "确定退出?");
            // This is the same confirmation dialog as the call flow. The logout steps below run
            // only on OK; Cancel just closes the dialog.
            ContractTipDialog dialog = (ContractTipDialog) Fragment.instantiate(AboutAct.this
                    , ContractTipDialog.class.getName(), args);
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The saved user info is read before SPKit.clear runs, so its user id is still
                    // available to pass to deleteAlias. When no info is stored, the alias step is
                    // skipped.
                    UserInfoResult.Item item = SPKit.getObject(App.getContext(), SPKit.USERINFO);
                    if (item != null) {
                        UmengKit.deleteAlias(String.valueOf(item.getUserId()));
                    }
                    SPKit.clear(AboutAct.this);
                    // Other bus subscribers learn about the logout through LoginOutEvent, and
                    // finish closes this screen as the last step.
                    BusProvider.getBus().post(new LoginOutEvent());
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Hands the whole update check to UpdateAppManager, configured with this activity as host, the
     * primary theme color and UpdateAppHttpUtil for network calls. Any exception it reports is
     * only printed as a stack trace.
     */
    private void checkUpdate() {
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        e.printStackTrace();
                    }
                })
                .setUpdateUrl("https://raw.githubusercontent.com/WVector/AppUpdateDemo/master/json/json1.txt")
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setHttpManager(new UpdateAppHttpUtil())
                .build()
                .update(true);
    }
}
