/*
 * Shows the login and registration forms as two fragments swapped inside one full-screen activity.
 * Checking a tab in the radio group restyles both tabs and replaces the fragment in
 * fragmentHolder, and initData checks the first tab so that a form shows at start. The activity
 * has no presenter of its own. When a login result item arrives on the event bus, it hides the
 * loading dialog, requests user info, opens the main screen and closes itself.
 */
package cn.cymevik.kc.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.App;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.LoadingKit;
import cn.cymevik.kc.model.user.LoginResuts;
import cn.cymevik.kc.present.notify.UserPresenter;
import cn.cymevik.kc.ui.MainAct;

import com.blankj.rxbus.RxBus;

public class LoginAct extends XActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * With an Activity, this opens the screen through the router with an empty bundle. With a null
     * activity, it falls back to the application context.
     */
    public static void launch(Activity activity) {
        if (activity != null) {
            Router.newIntent(activity)
                    .to(LoginAct.class)
                    .data(new Bundle())
                    .launch();
        } else {
            Intent intent = new Intent(App.getContext(), LoginAct.class);
            // 从非 Activity 的 Context 启动需要新的任务栈
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getContext().startActivity(intent);
        }
    }

    @BindView(R.id.tabLogin)
    RadioGroup radioGroup;

    @BindView(R.id.radioLogin)
    RadioButton radioLogin;

    @BindView(R.id.radioRegister)
    RadioButton radioRegister;

    /**
     * A window feature must be requested before content is added to the window, so both window
     * calls come before super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The handler hides the loading dialog that the form fragments open before calling their
        // presenter. It then opens the main screen, and finish removes this screen so that back
        // from the main screen does not return here.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<LoginResuts.Item>() {
            @Override
            public void onEvent(LoginResuts.Item item) {
                LoadingKit.hideLoading();

                new UserPresenter().fetchUserInfo();

                MainAct.launch(LoginAct.this);
                finish();
            }
        });

        radioGroup.setOnCheckedChangeListener(this);
        // The listener is attached first so that checking the first child fires onCheckedChanged
        // and loads its fragment. RadioGroup does not fire the listener if that id is already
        // checked.
        radioGroup.check(radioGroup.getChildAt(0).getId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    public Object newP() {
        // There is no presenter here; each form fragment builds its own UserPresenter.
        return null;
    }

    /**
     * Sets the login tab to 22sp bold and the register tab to 16sp normal, then puts a new
     * LoginFrg into fragmentHolder. Each switch builds a fresh fragment, so text typed in the
     * earlier form is not kept.
     */
    public void switchLoginFragment() {
        radioLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        radioLogin.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

        radioRegister.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        radioRegister.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, Fragment.instantiate(LoginAct.this, LoginFrg.class.getName()))
                .commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any id other than radioLogin counts as the register tab, which gets the mirrored styling
        // and a new RegistFrg.
        if (R.id.radioLogin == checkedId) {
            switchLoginFragment();

        } else {
            radioLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            radioLogin.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

            radioRegister.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            radioRegister.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentHolder, Fragment.instantiate(LoginAct.this, RegistFrg.class.getName()))
                    .commit();
        }
    }
}
