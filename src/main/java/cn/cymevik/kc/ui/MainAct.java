/*
 * Main screen with four bottom tabs, each backed by a fragment shown in R.id.fl_change. At startup
 * it sets up the toolbar, sends the user to login when no token is stored, checks for an app
 * update once storage permission is granted, and asks for notification permission when it is off.
 * Bus subscriptions then react to app events: user info shows a data dialog at most once per
 * calendar day, a login result with coins shows a new-user dialog, message events toggle a dot on
 * tab 2, and thread-show events switch to tab 0 and pick a sub-tab there.
 */
package cn.cymevik.kc.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.R;
import cn.cymevik.kc.entity.TabEntity;
import cn.cymevik.kc.entity.rxbus.MsgEvent;
import cn.cymevik.kc.entity.rxbus.ThreadShowEvent;
import cn.cymevik.kc.entity.rxbus.UserInfoEvent;
import cn.cymevik.kc.entity.update.UpdateAppHttpUtil;
import cn.cymevik.kc.kit.NotificationKit;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.model.user.LoginResuts;
import cn.cymevik.kc.present.banner.BannerPresent;
import cn.cymevik.kc.ui.dialog.DataBookDialog;
import cn.cymevik.kc.ui.dialog.NewUserDialog;
import cn.cymevik.kc.ui.msg.MsgFrg;
import cn.cymevik.kc.ui.subscribe.SubscribeFrg;
import cn.cymevik.kc.ui.thread.ThreadFrg;
import cn.cymevik.kc.ui.user.LoginAct;
import cn.cymevik.kc.ui.user.UserFrg;

import com.blankj.rxbus.RxBus;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.message.PushAgent;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.listener.ExceptionHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainAct extends XActivity implements DialogInterface.OnDismissListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Starts MainAct from the given activity, passing an empty Bundle through Router.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity).to(MainAct.class).data(new Bundle()).launch();
    }

    /**
     * Titles, icons and fragments are matched by index: 0 thread, 1 subscribe, 2 messages, 3 user.
     * The loop in initData reads both icon arrays using tabTitles.length, so all three arrays must
     * keep the same length.
     */
    private String[] tabTitles = {"车源", "订阅", "消息", "个人中心"};
    /**
     * Filled in initData in the same order as tabTitles; onTabSelect and showThread read it back
     * by position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>(4);
    private int[] normalIcons = {R.mipmap.ic_thread_normal, R.mipmap.ic_subscribe_normal, R.mipmap.ic_msg_normal, R.mipmap.ic_tab_user_normal};
    private int[] selectedIcons = {R.mipmap.ic_thread_selected, R.mipmap.ic_subscribe_selected, R.mipmap.ic_msg_selected, R.mipmap.ic_tab_user_selected};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    @BindView(R.id.tl_2)
    CommonTabLayout mTabLayout_2;

    /**
     * Removes the home button and clears the title. When SPKit has no stored token, LoginAct opens
     * on top of this screen, which is not finished and stays underneath.
     */
    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setTitle("");
        if (!SPKit.contains(this,SPKit.TOKEN)){
            LoginAct.launch(this);
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE and starts the update check only if it is granted; on denial
     * nothing happens. Exceptions raised during the update are only printed.
     */
    private void checkAppUpdate(){
        getRxPermissions()
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            new UpdateAppManager
                                    //当前Activity
                                    .Builder()
                                    .setActivity(MainAct.this)
                                    //更新地址
                                    .setUpdateUrl("https://raw.githubusercontent.com/WVector/AppUpdateDemo/master/json/json1.txt")
                                    //全局异常捕获
                                    .handleException(new ExceptionHandler() {
                                        @Override
                                        public void onException(Exception e) {
                                            e.printStackTrace();
                                        }
                                    })
                                    //为按钮，进度条设置颜色。
                                    .setThemeColor(getResources().getColor(R.color.colorPrimary))
                                    //设置自定义网络请求
                                    .setHttpManager(new UpdateAppHttpUtil())
                                    .build()
                                    //检测是否有新版本
                                    .update(false);
                        }
                    }
                });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed and returns true without doing anything; every other item goes
        // to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The login redirect and the permission request start before the tabs are built, so login
        // opens on top while the rest of this setup continues.
        initActionBar();
        checkAppUpdate();
        PushAgent.getInstance(context).onAppStart();
        // Both lists are cleared before filling, so a repeated initData does not add a second set
        // of tabs and shift the positions.
        fragments.clear();
        fragments.add(Fragment.instantiate(this, ThreadFrg.class.getName()));
        fragments.add(Fragment.instantiate(this, SubscribeFrg.class.getName()));
        fragments.add(Fragment.instantiate(this, MsgFrg.class.getName()));
        fragments.add(Fragment.instantiate(this, UserFrg.class.getName()));

        tabEntities.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], normalIcons[i]));
        }
        // Needs the entity list and the fragment list built above, with equal sizes, because the
        // layout pairs each tab with the fragment at the same index.
        mTabLayout_2.setTabData(tabEntities, this,R.id.fl_change,fragments);
        mTabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 shows an empty title and every other tab shows its own name; for example
                // position 2 shows tabTitles[2].
                if (position == 0) {
                    getSupportActionBar().setTitle("");
                } else {
                    getSupportActionBar().setTitle(tabTitles[position]);
                }
                // Casting fragment 3 to UserFrg depends on UserFrg being added fourth in initData.
                if (position == 3) {
                    ((UserFrg) fragments.get(3)).updateUserInfo();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Starts on the first tab.
        mTabLayout_2.setCurrentTab(0);

        // The dialog appears every time initData runs while notifications are off; the positive
        // button opens the settings page and the negative one only closes the dialog.
        if(!NotificationKit.isPermissionOpen(this)){
            new AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("请开启通知栏提醒功能,方便您接收实时消息.")
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            NotificationKit.openPermissionSetting(MainAct.this);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }

        BusProvider.getBus().subscribe(this,new RxBus.Callback<UserInfoEvent>(){
            @Override
            public void onEvent(UserInfoEvent obj) {
                // -1 means never shown. The dialog is skipped when the stored time falls on the
                // same date as now. Otherwise it is shown and the current time is stored.
                long showTime = SPKit.getLong(getApplicationContext(),SPKit.DATA_BOOKE_SHOW_TIME,-1L);
                Date now = new Date();
                long nowTime = now.getTime();
                if(showTime!=-1) {
                    Date shownDate = new Date(showTime);
                    // Date.getDate, getMonth and getYear use the device's default time zone, so
                    // "same day" means the same local date. For example, a stored 09:00 and a
                    // current 23:30 on the same date return early, while 00:10 on the next date
                    // shows the dialog.
                    if (now.getDate() == shownDate.getDate() && now.getMonth() == shownDate.getMonth() && now.getYear() == shownDate.getYear()) {
                        return;
                    }
                }
                Bundle bundle = new Bundle();
                // Intent.EXTRA_INDEX carries the valid count and Intent.EXTRA_INTENT the complete
                // count; DataBookDialog has to read these same keys.
                bundle.putInt(Intent.EXTRA_INDEX,obj.getValidCount());
                bundle.putInt(Intent.EXTRA_INTENT,obj.getCompleteCount());
                DataBookDialog dialog = (DataBookDialog) Fragment.instantiate(MainAct.this,DataBookDialog.class.getName(),bundle);
                dialog.show(MainAct.this.getSupportFragmentManager(),"dataBookDialog");
                // The time is saved only after show is called, so a day on which the early return
                // is taken never updates it.
                SPKit.putLong(getApplicationContext(),SPKit.DATA_BOOKE_SHOW_TIME,nowTime);
            }
        });
        BusProvider.getBus().subscribe(this, new RxBus.Callback<LoginResuts.Item>() {
            @Override
            public void onEvent(LoginResuts.Item obj) {
                // The dialog appears only when romaCoins is present and greater than zero; null, 0
                // or negative values show nothing. The amount is passed as a string under
                // EXTRA_INTENT.
                if(obj.getRomaCoins()!=null&& obj.getRomaCoins().intValue()>0) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Intent.EXTRA_INTENT,String.valueOf(obj.getRomaCoins()));
                    NewUserDialog dialog = (NewUserDialog) Fragment.instantiate(MainAct.this, NewUserDialog.class.getName(), bundle);
                    dialog.show(MainAct.this.getSupportFragmentManager(), "");
                }
            }
        });
        BusProvider.getBus().subscribe(this, new RxBus.Callback<MsgEvent>() {
            @Override
            public void onEvent(MsgEvent obj) {
                // This call runs for every event, including null or empty ones. The showDot(2) call
                // below is reached only when the data list is non-empty.
                mTabLayout_2.hideMsg(2);
                if(obj==null)
                    return;
                if(obj.getData()==null)
                    return;
                if(obj.getData().size()==0)
                    return;
                mTabLayout_2.showDot(2);
            }
        });
        BusProvider.getBus().subscribe(this, new RxBus.Callback<ThreadShowEvent>() {
            @Override
            public void onEvent(ThreadShowEvent obj) {
                // Passes the event's tag to showThread, which switches to tab 0 and selects that
                // sub-tab.
                showThread(obj.getTag());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume creates a fresh BannerPresent and calls loadBanners; the instance is not
        // kept by this activity.
        BannerPresent bannerPresent = new BannerPresent();
        bannerPresent.loadBanners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public Object newP() {
        return null;
    }

    List<DialogFragment> dialogQueue;
    @Override
    public void onDismiss(DialogInterface dialog) {
        if(dialogQueue!=null&&dialogQueue.size()>0){
            dialogQueue.remove(0).show(getSupportFragmentManager(),"");
        }
    }

    public void showThread(int tag){
        // flatMap runs setCurrentTab(0) before the tag is emitted, so tab 0 is visible before
        // onNext asks ThreadFrg to select the sub-tab. subscribeOn(mainThread) makes both steps
        // run on the UI thread.
        Observable.just(tag).flatMap(new Function<Integer, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Integer integer) throws Exception {
                setCurrentTab(0);
                return Observable.just(integer);
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Guards the cast, so if position 0 holds any other fragment the tag is
                        // dropped without error.
                        if(fragments.get(0) instanceof ThreadFrg){
                            ((ThreadFrg)fragments.get(0)).selectTab(integer);
                        }
                    }

                    // Errors are ignored, so a failing selectTab leaves only the tab switch done.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Switches the bottom tab; showThread also uses it.
     */
    public void setCurrentTab(int tabIndex){
        mTabLayout_2.setCurrentTab(tabIndex);
    }
}
