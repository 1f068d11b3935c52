/*
 * Presenter that drives account requests: fetching the profile, sending an SMS code, registering,
 * logging in and resetting the password. Each method builds a call on ApiFactory.getUserApi(),
 * runs it through XApi's API transformer and scheduler, and subscribes an ErrorSubscriber whose
 * two onNext overloads both cast the response and forward it to one handler. Results leave the
 * presenter only through side effects: toasts via TipKit, values written to SPKit preferences, and
 * events posted on BusProvider's bus. Screens therefore learn outcomes by listening on the bus,
 * not from return values. The presenter keeps no state of its own between calls.
 */
package cn.cymevik.kc.present.notify;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.IModel;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.App;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.entity.rxbus.ResetPassSuccessEvent;
import cn.cymevik.kc.entity.rxbus.UserInfoEvent;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.kit.UmengKit;
import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.user.LoginResuts;
import cn.cymevik.kc.model.user.UserInfoResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPresenter extends XPresent {

    /**
     * Requests the current user's profile. On success it caches the profile under SPKit.USERINFO,
     * posts a UserInfoEvent copied field by field from it, and sets the UmengKit alias to the user
     * id. On an error result only a toast is shown, and nothing is cached or posted.
     */
    public void fetchUserInfo() {
        ApiFactory.getUserApi().getUserInfo()
                .compose(XApi.<UserInfoResult>getApiTransformer())
                .compose(XApi.<UserInfoResult>getScheduler())
                .subscribe(new ErrorSubscriber() {
                    // Both onNext overloads cast to UserInfoResult and share one handler, so the
                    // response must be that type or the cast throws ClassCastException.
                    @Override
                    public void onNext(IModel baseModel) {
                        handleUserInfo((UserInfoResult)baseModel);
                    }

                    @Override
                    public void onNext(Object baseModel) {
                        handleUserInfo((UserInfoResult)baseModel);
                    }

                    public void handleUserInfo(UserInfoResult result) {
                        // Passes the result to the superclass onNext first, whatever isError later
                        // reports.
                        super.onNext(result);
                        if (result.isError()) {
                            TipKit.showToast(result.getErrorMsg());
                        } else {
                            // 更新用户信息到本地
                            UserInfoResult.Item userInfo = result.getData();
                            // The profile is cached before the event goes out. The event carries
                            // its own copy of the listed fields, so listeners need not read the
                            // cache.
                            SPKit.putObject(App.getContext(), SPKit.USERINFO, userInfo);

                            // Only the listed fields are copied. userId is not carried on the
                            // event; it goes to the alias call below instead.
                            UserInfoEvent userInfoEvent = new UserInfoEvent();
                            userInfoEvent.setAmount(userInfo.getAmount());
                            userInfoEvent.setInvitedNumber(userInfo.getInvitedNumber());
                            userInfoEvent.setNickName(userInfo.getNickName());
                            userInfoEvent.setPhone(userInfo.getPhone());
                            userInfoEvent.setRomaCoins(userInfo.getRomaCoins());
                            userInfoEvent.setBuyLink(userInfo.getBuyLink());
                            userInfoEvent.setTotalAmount(userInfo.getTotalAmount());
                            userInfoEvent.setUsefulAmount(userInfo.getUsefulAmount());
                            userInfoEvent.setValidCount(userInfo.getValidCount());
                            userInfoEvent.setFollowCount(userInfo.getFollowCount());
                            userInfoEvent.setCompleteCount(userInfo.getCompleteCount());
                            userInfoEvent.setRomaH5Url(userInfo.getRomaH5Url());
                            BusProvider.getBus().post(userInfoEvent);

                            // String.valueOf turns the id into text, so an id of 1024 becomes the
                            // alias "1024".
                            UmengKit.setAlias(String.valueOf(userInfo.getUserId()));
                        }
                    }
                });
    }

    /**
     * Same request and handling as fetchUserInfo, except that the event is stamped with the
     * caller's tag. Listeners can use the tag to match the event to the call that passed it.
     */
    public void fetchUserInfoTagged(final int tag) {
        ApiFactory.getUserApi().getUserInfo()
                .compose(XApi.<UserInfoResult>getApiTransformer())
                .compose(XApi.<UserInfoResult>getScheduler())
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onNext(IModel baseModel) {
                        handleUserInfo((UserInfoResult)baseModel);
                    }

                    @Override
                    public void onNext(Object baseModel) {
                        handleUserInfo((UserInfoResult)baseModel);
                    }

                    public void handleUserInfo(UserInfoResult result) {
                        super.onNext(result);
                        if (result.isError()) {
                            TipKit.showToast(result.getErrorMsg());
                        } else {
                            // 更新用户信息到本地
                            UserInfoResult.Item userInfo = result.getData();
                            SPKit.putObject(App.getContext(), SPKit.USERINFO, userInfo);

                            UserInfoEvent userInfoEvent = new UserInfoEvent();
                            // The tag is the only difference from fetchUserInfo's event. It is a
                            // final parameter so the anonymous subscriber can still read it when
                            // the response arrives.
                            userInfoEvent.setTag(tag);
                            userInfoEvent.setAmount(userInfo.getAmount());
                            userInfoEvent.setInvitedNumber(userInfo.getInvitedNumber());
                            userInfoEvent.setNickName(userInfo.getNickName());
                            userInfoEvent.setPhone(userInfo.getPhone());
                            userInfoEvent.setRomaCoins(userInfo.getRomaCoins());
                            userInfoEvent.setBuyLink(userInfo.getBuyLink());
                            userInfoEvent.setTotalAmount(userInfo.getTotalAmount());
                            userInfoEvent.setUsefulAmount(userInfo.getUsefulAmount());
                            userInfoEvent.setValidCount(userInfo.getValidCount());
                            userInfoEvent.setFollowCount(userInfo.getFollowCount());
                            userInfoEvent.setCompleteCount(userInfo.getCompleteCount());
                            userInfoEvent.setRomaH5Url(userInfo.getRomaH5Url());
                            BusProvider.getBus().post(userInfoEvent);

                            UmengKit.setAlias(String.valueOf(userInfo.getUserId()));
                        }
                    }
                });
    }

    /**
     * Asks the server to send an SMS code of the given smsType to phone. A toast is shown in both
     * outcomes. Only on success is the phone cached under SPKit.PHONE and a ResetPassSuccessEvent
     * carrying it posted.
     */
    public void sendSmsCode(final String phone, String smsType) {
        ApiFactory.getUserApi().sendSmsCode(phone, smsType)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onNext(IModel baseModel) {
                        handleSmsResult((BaseModel)baseModel);
                    }

                    @Override
                    public void onNext(Object baseModel) {
                        handleSmsResult((BaseModel)baseModel);
                    }

                    public void handleSmsResult(BaseModel result) {
                        // One toast covers both branches: the server's error message, or the fixed
                        // success text.
                        TipKit.showToast(result.isError() ? result.getErrorMsg() : "验证码发送成功，请注意查收");
                        if (result.isError()) {
                            return;
                        }
                        // 缓存手机
                        SPKit.putString(App.getContext(), SPKit.PHONE, phone);
                        // phone is final, so the event carries the exact number that was submitted
                        // with the request.
                        BusProvider.getBus().post(new ResetPassSuccessEvent(phone));
                    }
                });
    }

    /**
     * Registers a new account by posting a JSON body, with the password MD5-hashed before it is
     * sent. If the result succeeds and has a non-empty token, phone and token are cached and the
     * login data is posted on the bus, the same outcome as login.
     */
    public void register(final String phone, String smsCode, String pass, String invitedCode) {
        JSONObject params = new JSONObject();
        try {
            params.put("invitedCode", invitedCode);
            // nickName is fixed here rather than taken from a parameter.
            params.put("nickName", "");
            // Only the MD5 digest of the password is sent. pass must be non-null, or getBytes
            // throws NullPointerException before any request is made.
            params.put("password", Codec.MD5.getMessageDigest(pass.getBytes()));
            params.put("phone", phone);
            params.put("smsCode", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
            TipKit.showToast("系统错误，请联系管理员");
            return;
        }

        // The JSON text is sent as the request body, with a UTF-8 JSON content type.
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        params.toString());
        ApiFactory.getUserApi().register(requestBody)
                .compose(XApi.<LoginResuts>getApiTransformer())
                .compose(XApi.<LoginResuts>getScheduler())
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onNext(IModel baseModel) {
                        handleLogin((LoginResuts)baseModel);
                    }

                    @Override
                    public void onNext(Object baseModel) {
                        handleLogin((LoginResuts)baseModel);
                    }

                    // Unlike resetPassword's handler, this one does not call the superclass
                    // onNext. A success whose token is null or empty is ignored: nothing is cached
                    // and no event is posted.
                    public void handleLogin(LoginResuts resuts) {
                        if (resuts.isError()) {
                            TipKit.showToast(resuts.getErrorMsg());
                        } else if (!TextUtils.isEmpty(resuts.getData().getToken())) {
                            // 缓存phone和Token
                            SPKit.putString(App.getContext(), SPKit.PHONE, phone);
                            SPKit.putString(App.getContext(), SPKit.TOKEN,
                                    resuts.getData().getToken());
                            // Posts the login data object itself, so listeners subscribe to that
                            // type rather than to a dedicated event class.
                            BusProvider.getBus().post(resuts.getData());
                        }
                    }
                });
    }

    /**
     * Logs in with phone and the MD5 digest of pass. The handling matches register: an error
     * toast, or, when a token is present, caching of phone and token and a post of the login data.
     */
    public void login(final String phone, String pass) {
        ApiFactory.getUserApi().login(phone, Codec.MD5.getMessageDigest(pass.getBytes()))
                .compose(XApi.<LoginResuts>getApiTransformer())
                .compose(XApi.<LoginResuts>getScheduler())
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onNext(IModel baseModel) {
                        handleLogin((LoginResuts)baseModel);
                    }

                    @Override
                    public void onNext(Object baseModel) {
                        handleLogin((LoginResuts)baseModel);
                    }

                    // Three outcomes: an error toast, a silent skip when the token is empty, or
                    // caching followed by a post.
                    public void handleLogin(LoginResuts resuts) {
                        if (resuts.isError()) {
                            TipKit.showToast(resuts.getErrorMsg());
                        } else if (!TextUtils.isEmpty(resuts.getData().getToken())) {
                            // 缓存phone和Token
                            SPKit.putString(App.getContext(), SPKit.PHONE, phone);
                            SPKit.putString(App.getContext(), SPKit.TOKEN,
                                    resuts.getData().getToken());
                            BusProvider.getBus().post(resuts.getData());
                        }
                    }
                });
    }

    /**
     * Resets the password using the SMS code and the MD5 digest of the new password. A successful
     * response with a token caches only the token, leaving the stored phone unchanged, and posts
     * the login data as login does.
     */
    public void resetPassword(String phone, String smsCode, String pass) {
        ApiFactory.getUserApi()
                .resetPassword(phone, smsCode, Codec.MD5.getMessageDigest(pass.getBytes()))
                .compose(XApi.<LoginResuts>getApiTransformer())
                .compose(XApi.<LoginResuts>getScheduler())
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onNext(IModel baseModel) {
                        handleLogin((LoginResuts)baseModel);
                    }

                    @Override
                    public void onNext(Object baseModel) {
                        handleLogin((LoginResuts)baseModel);
                    }

                    public void handleLogin(LoginResuts resuts) {
                        // Among this presenter's handlers, only this one and the two profile
                        // handlers pass the result to the superclass onNext first.
                        super.onNext(resuts);
                        if (resuts.isError()) {
                            TipKit.showToast(resuts.getErrorMsg());
                        } else if (!TextUtils.isEmpty(resuts.getData().getToken())) {
                            // 缓存Token
                            SPKit.putString(App.getContext(), SPKit.TOKEN,
                                    resuts.getData().getToken());
                            BusProvider.getBus().post(resuts.getData());
                        }
                    }
                });
    }

}
