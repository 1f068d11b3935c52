/*
 * Shows the invite-friends screen, where two image buttons send a link share through the WeChat
 * share library and copy the user's invite code to the clipboard. The share title, description and
 * link start from built-in defaults. initData overwrites them from the user info cached in SPKit.
 * The click consumers read these fields at click time, so the values from initData apply no matter
 * when bindEvent wires the buttons. The static launcher opens a web page, not this activity.
 */
package cn.cymevik.kc.ui.share;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.cymevik.kc.App;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.AppKit;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.user.UserInfoResult;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.ui.WebActivity;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ShareAct extends XActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnShare02)
    ImageView btnShare02;
    @BindView(R.id.btnInviteCode03)
    ImageView btnInviteCode03;

    // Share data
    String shareTitle="领取免费车源线索";
    /**
     * These are fallback texts used when no cached user info exists; initData replaces all four
     * with the values held by the cached user item.
     */
    String shareDes="老板，这里有几条高质量免费的车源线索，\n你可能感兴趣，快来看看吧。";
    String shareUrl="https://share.example:8080/h5/offShare/login.html";
    String shareIcon="https://images.example/kc/kc_share_ad.png";

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * This does not start ShareAct. When cached user info exists, it opens WebActivity on the
     * invite URL with the user's invite number appended as the inviCode query parameter, e.g. base
     * URL plus ?inviCode=12345. With no cached user it does nothing.
     */
    public static void launcher(Activity activity){
        if (SPKit.contains(App.getContext(),SPKit.USERINFO)){
            UserInfoResult.Item data =SPKit.getObject(App.getContext(),SPKit.USERINFO);
            if (data!=null){
                WebActivity.launch(activity,ApiFactory.getInvUrl()+"?inviCode="+data.getInvitedNumber(),"邀请好友");
            }
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.act_share;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        setupToolbar();
        // Both checks guard the lookup: contains rules out a missing entry, and the result of
        // getObject is still checked for null before its fields are read.
        if (SPKit.contains(App.getContext(),SPKit.USERINFO)){
            UserInfoResult.Item data =SPKit.getObject(App.getContext(),SPKit.USERINFO);
            if (data!=null){
                shareTitle=data.getShareTitle();
                shareDes=data.getShareDes();
                shareUrl=data.getShareUrl();
                shareIcon=data.getShareIcon();
            }
        }
    }
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // throttleFirst passes the first click and drops further clicks for one second, so a
        // double tap sends a single share request. The thumbnail is the launcher icon, not the
        // shareIcon field.
        com.jakewharton.rxbinding2.view.RxView.clicks(btnShare02).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object unit) throws Exception {
                new io.github.mayubao.pay_library.WechatShareReq.Builder()
                        .with(ShareAct.this)
                        .setAppId("YOUR_WX_APP_ID")
                        .setTitle(shareTitle)
                        .setDescription(shareDes)
                        .setWebpageUrl(shareUrl)
                        .setThumbResId(R.mipmap.ic_launcher)
                        .create()
                        .send();
            }
        });
        // The invite code is copied and the toast shown only when cached user info is present;
        // otherwise the click has no visible effect.
        com.jakewharton.rxbinding2.view.RxView.clicks(btnInviteCode03).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object unit) throws Exception {
                if (SPKit.contains(App.getContext(),SPKit.USERINFO)){
                    UserInfoResult.Item data =SPKit.getObject(App.getContext(),SPKit.USERINFO);
                    if (data!=null){
                        AppKit.copyToClipBoard(getApplicationContext(),data.getInvitedNumber());
                        TipKit.showToast("邀请码已复制");
                    }
                }
            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("邀请好友");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes this screen instead of
        // navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
