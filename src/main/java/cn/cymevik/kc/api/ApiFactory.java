/*
 * Central source of server addresses and Retrofit service proxies. Every address is chosen by
 * build type: the "debug" build talks to the test host, any other build to the production host,
 * with web-page URLs under h5/app/. Each service getter lazily creates its proxy once from XApi's
 * Retrofit for getBaseUrl() and caches it in a volatile static field, using double-checked locking
 * on the ApiFactory class monitor, which all getters share, so first-time creation of different
 * services is serialised while later calls take no lock.
 */
package cn.cymevik.kc.api;

import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.BuildConfig;

public class ApiFactory {

    //h5地址
    public static String getCarWayUrl(){
        // BUILD_TYPE is a compile-time constant, so one APK always resolves the same host; a build
        // type named anything other than exactly "debug", such as "release" or a custom staging
        // type, gets production.
        return BuildConfig.BUILD_TYPE.equals("debug")
                ? "https://test.app-server.example:8080/h5/app/carWay/index.html"
                :"https://app-server.example:8080/h5/app/carWay/index.html";
    }

    /**
     * The URL ends with "?token=", so the caller appends the token value directly: appending "abc"
     * gives ...warReport.html?token=abc.
     */
    public static String getWarReportUrl(){
        return BuildConfig.BUILD_TYPE.equals("debug")
                ? "https://test.app-server.example:8080/h5/app/warReport.html?token="
                :"https://app-server.example:8080/h5/app/warReport.html?token=";
    }
    /**
     * All page getters repeat the host that getBaseUrl uses but as separate literals, so a host
     * change must be made in each of them.
     */
    public static String getInvUrl(){
        return BuildConfig.BUILD_TYPE.equals("debug")
                ? "https://test.app-server.example:8080/h5/app/h5_inv.html"
                :"https://app-server.example:8080/h5/app/h5_inv.html";
    }

    public static String getInvWayUrl(){
        return BuildConfig.BUILD_TYPE.equals("debug")
                ? "https://test.app-server.example:8080/h5/app/h5_invway.html"
                :"https://app-server.example:8080/h5/app/h5_invway.html";
    }

    public static String getCoinDetUrl(){
        return BuildConfig.BUILD_TYPE.equals("debug")
                ? "https://test.app-server.example:8080/h5/app/coinDet.html"
                :"https://app-server.example:8080/h5/app/coinDet.html";
    }
    public static String getFeedbackUrl(){
        return BuildConfig.BUILD_TYPE.equals("debug")
                ? "https://test.app-server.example:8080/h5/app/feedback.html"
                :"https://app-server.example:8080/h5/app/feedback.html";
    }

    public static String getCashoutUrl(){
        return BuildConfig.BUILD_TYPE.equals("debug")
                ? "https://test.app-server.example:8080/h5/app/cashout.html"
                :"https://app-server.example:8080/h5/app/cashout.html";
    }
    public static String getIncomeUrl(){
        return BuildConfig.BUILD_TYPE.equals("debug")
                ? "https://test.app-server.example:8080/h5/app/income.html"
                :"https://app-server.example:8080/h5/app/income.html";
    }



    //环境地址切换
    public static String getBaseUrl(){
        // Retrofit requires a base URL ending in "/"; service paths are then resolved relative to
        // it.
        return BuildConfig.BUILD_TYPE.equals("debug")
                 ? "https://test.app-server.example:8080/"
                :"https://app-server.example:8080/";
    }

    /**
     * volatile makes a proxy written inside the lock visible, fully built, to threads that read it
     * without locking.
     */
    private static volatile cn.cymevik.kc.api.banner.BannerApi bannerApi;

    public static cn.cymevik.kc.api.banner.BannerApi getBannerApi() {
        // Fast path: once set, the proxy is returned without synchronizing.
        if (bannerApi == null) {
            synchronized (ApiFactory.class) {
                // Re-checked under the lock because another thread may have created the proxy
                // between the first check and acquiring the monitor; without it two proxies could
                // be built.
                if (bannerApi == null) {
                    // Every getter passes the same base URL and true flag here, so changing the
                    // host means editing getBaseUrl only.
                    bannerApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.banner.BannerApi.class);
                }
            }
        }
        // Not null once returned, since the field is only ever assigned a created proxy.
        return bannerApi;
    }


    //用户api

    private static volatile cn.cymevik.kc.api.user.UserApi userApi;

    /**
     * Follows the getBannerApi pattern exactly; a new service needs its own volatile field plus a
     * getter copying these same steps.
     */
    public static cn.cymevik.kc.api.user.UserApi getUserApi() {
        if (userApi == null) {
            synchronized (ApiFactory.class) {
                if (userApi == null) {
                    userApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.user.UserApi.class);
                }
            }
        }
        // The returned proxy is shared; callers must not expect a fresh instance per call.
        return userApi;
    }

    private static volatile cn.cymevik.kc.api.carpicker.CarPickerApi carPickerApi;

    /**
     * Lazy like the others, so no proxy is built for a service the app never calls.
     */
    public static cn.cymevik.kc.api.carpicker.CarPickerApi getCarPickerApi() {
        if (carPickerApi == null) {
            synchronized (ApiFactory.class) {
                if (carPickerApi == null) {
                    carPickerApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.carpicker.CarPickerApi.class);
                }
            }
        }
        return carPickerApi;
    }

    private static volatile cn.cymevik.kc.api.thread.ClueApi clueApi;

    public static cn.cymevik.kc.api.thread.ClueApi getClueApi() {
        if (clueApi == null) {
            synchronized (ApiFactory.class) {
                if (clueApi == null) {
                    clueApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.thread.ClueApi.class);
                }
            }
        }
        return clueApi;
    }


    private static volatile cn.cymevik.kc.api.dict.DictApi dictApi;

    public static cn.cymevik.kc.api.dict.DictApi getDictApi() {
        if (dictApi == null) {
            synchronized (ApiFactory.class) {
                if (dictApi == null) {
                    dictApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.dict.DictApi.class);
                }
            }
        }
        return dictApi;
    }

    private static volatile cn.cymevik.kc.api.pay.WxPayApi wxPayApi;

    /**
     * This and the remaining services use the same lazy creation; only the first call to each pays
     * for building the proxy.
     */
    public static cn.cymevik.kc.api.pay.WxPayApi getWxPayApi() {
        if (wxPayApi == null) {
            synchronized (ApiFactory.class) {
                if (wxPayApi == null) {
                    wxPayApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.pay.WxPayApi.class);
                }
            }
        }
        return wxPayApi;
    }

    //版本更新

    private static volatile cn.cymevik.kc.api.update.UpdateApi updateApi;

    public static cn.cymevik.kc.api.update.UpdateApi getUpdateApi() {
        if (updateApi == null) {
            synchronized (ApiFactory.class) {
                if (updateApi == null) {
                    updateApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.update.UpdateApi.class);
                }
            }
        }
        return updateApi;
    }


    private static volatile cn.cymevik.kc.api.coin.CoinApi coinApi;

    public static cn.cymevik.kc.api.coin.CoinApi getCoinApi() {
        if (coinApi == null) {
            synchronized (ApiFactory.class) {
                if (coinApi == null) {
                    coinApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.coin.CoinApi.class);
                }
            }
        }
        return coinApi;
    }


    private static volatile cn.cymevik.kc.api.address.AddressApi addressApi;

    public static cn.cymevik.kc.api.address.AddressApi getAddressApi() {
        if (addressApi == null) {
            synchronized (ApiFactory.class) {
                if (addressApi == null) {
                    addressApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.address.AddressApi.class);
                }
            }
        }
        return addressApi;
    }


    private static volatile cn.cymevik.kc.api.msg.MsgApi msgApi;

    public static cn.cymevik.kc.api.msg.MsgApi getMsgApi() {
        if (msgApi == null) {
            synchronized (ApiFactory.class) {
                if (msgApi == null) {
                    msgApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.msg.MsgApi.class);
                }
            }
        }
        return msgApi;
    }

    private static volatile cn.cymevik.kc.api.subscribe.SubscribeApi subscribeApi;

    public static cn.cymevik.kc.api.subscribe.SubscribeApi getSubscribeApi() {
        if (subscribeApi == null) {
            synchronized (ApiFactory.class) {
                if (subscribeApi == null) {
                    subscribeApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.subscribe.SubscribeApi.class);
                }
            }
        }
        return subscribeApi;
    }


    private static volatile cn.cymevik.kc.api.bankcard.BankCardApi bankCardApi;

    public static cn.cymevik.kc.api.bankcard.BankCardApi getBankCardApi() {
        if (bankCardApi == null) {
            synchronized (ApiFactory.class) {
                if (bankCardApi == null) {
                    bankCardApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.bankcard.BankCardApi.class);
                }
            }
        }
        return bankCardApi;
    }

    private static volatile cn.cymevik.kc.api.friend.FriendApi friendApi;

    /**
     * Last of the cached services; its proxy is shared by all callers for the life of the process.
     */
    public static cn.cymevik.kc.api.friend.FriendApi getFriendApi() {
        if (friendApi == null) {
            synchronized (ApiFactory.class) {
                if (friendApi == null) {
                    friendApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.friend.FriendApi.class);
                }
            }
        }
        return friendApi;
    }


}
