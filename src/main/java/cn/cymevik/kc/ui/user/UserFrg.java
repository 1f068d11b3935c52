/*
 * Shows the account screen: the phone, coin balance and task counts, plus buttons that open other
 * screens. initData subscribes to three bus events that keep the userInfo field current and
 * re-render it through updateUserInfo. It also starts a fetch through UserPresenter when a token
 * is stored. bindEvent wires the clicks with a one-second throttle, and several handlers branch on
 * whether SPKit holds a token, sending the user to LoginAct when it does not. The presenter from
 * newP is cast back to UserPresenter wherever getP is used, so the two must stay in step.
 */
package cn.cymevik.kc.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.cymevik.kc.App;
import cn.cymevik.kc.R;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.entity.rxbus.LoginOutEvent;
import cn.cymevik.kc.entity.rxbus.UserInfoEvent;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.kit.UmengKit;
import cn.cymevik.kc.model.user.LoginResuts;
import cn.cymevik.kc.model.user.UserInfoResult;
import cn.cymevik.kc.present.notify.UserPresenter;
import cn.cymevik.kc.ui.WebActivity;
import cn.cymevik.kc.ui.about.AboutAct;
import cn.cymevik.kc.ui.coin.CoinAct;
import cn.cymevik.kc.ui.earn.ActEarn;
import cn.cymevik.kc.ui.friend.ActFriend;
import cn.cymevik.kc.ui.share.ShareAct;
import cn.cymevik.kc.ui.thread.BuyThreadAct;
import cn.cymevik.kc.ui.thread.ThreadPackageAct;
import cn.cymevik.kc.widget.ViewIconTxtArrow;

import com.blankj.rxbus.RxBus;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Account page. A stored "cymevikKc_token" key is what counts as logged in, and the shown data comes
 * from UserInfoEvent.
 */
public class UserFrg extends XFragment {

    @BindView(R.id.cymevikCoin)
    TextView cymevikCoin;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.icUser)
    ImageView icUser;
    @BindView(R.id.btnEarn)
    TextView btnEarn;
    @BindView(R.id.btnLoanAd)
    ImageView btnLoanAd;
    @BindView(R.id.validCount)
    TextView validCount;
    @BindView(R.id.completeCount)
    TextView completeCount;
    @BindView(R.id.followCount)
    TextView followCount;
    @BindView(R.id.btnShare)
    TextView btnShare;
    @BindView(R.id.btnFriend)
    TextView btnFriend;
    @BindView(R.id.itemThread)
    ViewIconTxtArrow itemThread;
    @BindView(R.id.itemRule)
    ViewIconTxtArrow itemRule;
    @BindView(R.id.itemBuyTip)
    ViewIconTxtArrow itemBuyTip;
    @BindView(R.id.itemAbout)
    ViewIconTxtArrow itemAbout;
    @BindView(R.id.btnDeposit)
    Button btnDeposit;
    @BindView(R.id.dataBook)
    TextView dataBook;

    /**
     * Holds the latest user data from the bus. It is null until a UserInfoEvent arrives and
     * becomes null again after logout, and each reader checks for null before use.
     */
    private UserInfoEvent userInfo;

    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_user;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * getP results are cast to UserPresenter, so any override of this method must still return
     * one.
     */
    public UserPresenter createPresenter(){
        return new UserPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Styles the right-hand text of the thread row as a buy button; bindEvent gives that text
        // its own click handler, separate from the row's.
        setHasOptionsMenu(true);
        itemThread.getRightTxt().setText("购买");
        itemThread.getRightTxt().setTextColor(getResources().getColor(R.color.text_primary));
        itemThread.getRightTxt().setBackgroundResource(R.drawable.text_disable_color_bg);

        // A login result only triggers a fresh user-info fetch; the item itself is not read.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<LoginResuts.Item>() {
            @Override
            public void onEvent(LoginResuts.Item item) {
                handleLogin(item);
            }

            public void handleLogin(LoginResuts.Item item){
                ((UserPresenter) getP()).fetchUserInfo();
            }

        });
        // Each event is stored before rendering, so later click handlers see the same data the
        // screen shows.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<UserInfoEvent>() {
            @Override
            public void onEvent(UserInfoEvent event) {
                handleUserInfo(event);
            }

            public void handleUserInfo(UserInfoEvent event){
                userInfo = event;
                updateUserInfo();
            }

        });
        // After logout, updateUserInfo can still show the phone from a stored "cymevikKc_user" entry
        // if one remains.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<LoginOutEvent>() {
            @Override
            public void onEvent(LoginOutEvent event) {
                handleLoginOut(event);
            }

            public void handleLoginOut(LoginOutEvent event){
                userInfo = null;
                updateUserInfo();
            }

        });

        // Runs only when a token is already stored; otherwise nothing is fetched until a login
        // event arrives.
        if (SPKit.contains(getContext(), SPKit.TOKEN))//已登录
            ((UserPresenter) getP()).fetchUserInfo();
    }

    /**
     * Renders userInfo into the views. With userInfo null, it falls back to a stored USERINFO item
     * for the phone, blanks the coin text and leaves the three counts as they were last set.
     */
    public void updateUserInfo() {
        String phone = userInfo == null ? "" : userInfo.getPhone();
        // The stored fallback is read only when the event gave no phone and both contexts report
        // the key; a null stored item leaves phone empty.
        if (TextUtils.isEmpty(phone) && SPKit.contains(getContext(), SPKit.USERINFO)
                && SPKit.contains(App.getContext(), SPKit.USERINFO)) {
            UserInfoResult.Item userItem = SPKit.getObject(App.getContext(), SPKit.USERINFO);
            if (userItem != null)
                phone = userItem.getPhone();
        }
        // Example: 13812345678 becomes 138****5678. A string without a run of 11 digits is shown
        // unchanged, and an empty phone shows the login prompt instead.
        if (!TextUtils.isEmpty(phone)) {
            // mask the middle four digits of the phone number
            phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            nickName.setText(phone);
        } else {
            nickName.setText("点击登录");
        }
        // Coins are shown only while userInfo is present; otherwise the field is blanked.
        cymevikCoin.setText(userInfo == null ? "" : String.valueOf(userInfo.getRomaCoins()));
        if (userInfo != null){
            // Appending "" passes a String, so setText shows the value instead of looking it up as
            // a resource id.
            validCount.setText(userInfo.getValidCount() + "");
            followCount.setText(userInfo.getFollowCount() + "");
            completeCount.setText(userInfo.getCompleteCount() + "");

            // The loan banner is subscribed inside the non-null branch, so it responds only after
            // user data has arrived.
            RxView.clicks(btnLoanAd)                    //loan
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Checked again at click time because a logout event may have cleared
                            // userInfo after this subscription was made.
                            if (userInfo == null)
                                return;
                            UmengKit.report(UmengKit.EVENT.romacredit);
                            WebActivity.launch(getActivity(), userInfo.getRomaH5Url(),"");
                        }
                    });
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // throttleFirst lets only the first click in each one-second window through; for example,
        // a double tap 300 ms apart opens one screen.
        RxView.clicks(icUser)                    //user
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Acts only when logged out, opening LoginAct and finishing the hosting
                        // activity; a tap while logged in does nothing.
                        if (!SPKit.contains(getContext(), SPKit.TOKEN)){//未登录
                            LoginAct.launch(getActivity());
                            getActivity().finish();
                        }
                    }
                });

        RxView.clicks(btnEarn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Logged-in users go to the earnings screen and others to login; unlike
                        // the avatar tap, this does not finish the activity.
                        if (SPKit.contains(getContext(), SPKit.TOKEN))//已登录
                            ActEarn.launch(getActivity());
                        else//未登录
                            LoginAct. launch(getActivity());
                    }
                });

        RxView.clicks(btnDeposit)              //充值
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        UmengKit.report(UmengKit.EVENT.romacoin);
                        // The balance is passed as a string and defaults to "0" when no user data
                        // has arrived.
                        CoinAct.launch(getActivity(),  userInfo != null ? "" + userInfo.getRomaCoins() : "0");
                    }
                });

        RxView.clicks(itemThread)            //清单
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ThreadPackageAct.launch(getActivity());
                    }
                });

        // The row and its right-hand text have separate handlers: the row opens the package list,
        // while the text reports the buyclue event and opens the buy screen.
        RxView.clicks(itemThread.getRightTxt())            //购买线索
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        UmengKit.report(UmengKit.EVENT.buyclue);
                        BuyThreadAct.launcher(getActivity());
                    }
                });


        RxView.clicks(dataBook)            //战报
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Reads the token value rather than only testing the key, because it is
                        // appended directly to the war-report URL; an empty or missing token sends
                        // the user to login instead.
                        String token = SPKit.getString(getContext(), SPKit.TOKEN);
                        if (TextUtils.isEmpty(token))
                            LoginAct.launch(getActivity());
                        else
                            WebActivity.launch(getActivity(), ApiFactory.getWarReportUrl() + token, "战报");
                    }
                });

        RxView.clicks(itemRule)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        WebActivity.launch(getActivity(), "http://www.carapp.example/kcapp/standard.html", "线索标准协议");
                    }
                });

        RxView.clicks(itemBuyTip)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        WebActivity.launch(getActivity(), ApiFactory.getCarWayUrl(), "收车攻略");
                    }
                });

        RxView.clicks(itemAbout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        AboutAct.launch(getActivity());
                    }
                });
        RxView.clicks(itemAbout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        AboutAct.launch(getActivity());
                    }
                });
        RxView.clicks(btnShare)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ShareAct.launcher(getActivity());
                    }
                });
        RxView.clicks(btnFriend)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ActFriend.launch(getActivity());
                    }
                });

    }
}
