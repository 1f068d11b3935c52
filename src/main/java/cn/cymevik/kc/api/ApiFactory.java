package cn.cymevik.kc.api;

import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.BuildConfig;

/**
 * Builds the web page URLs and keeps one lazily created Retrofit service per API interface, all on
 * getBaseUrl.
 */
public class ApiFactory {

    //h5地址
    public static String getCarWayUrl(){
        // Only BUILD_TYPE "debug" selects the test host. Release or any other build type uses the
        // production host.
        return BuildConfig.BUILD_TYPE.equals("debug")
                ? "https://test.app-server.example:8080/h5/app/carWay/index.html"
                :"https://app-server.example:8080/h5/app/carWay/index.html";
    }

    public static String getWarReportUrl(){
        // Ends in "token=", so callers append the token value directly.
        return BuildConfig.BUILD_TYPE.equals("debug")
                ? "https://test.app-server.example:8080/h5/app/warReport.html?token="
                :"https://app-server.example:8080/h5/app/warReport.html?token=";
    }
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
        // Keeps the trailing slash, which Retrofit requires of a base URL so relative endpoint
        // paths resolve under it.
        return BuildConfig.BUILD_TYPE.equals("debug")
                 ? "https://test.app-server.example:8080/"
                :"https://app-server.example:8080/";
    }

    /**
     * Field and getter names do not follow the interface they hold. For example, goodsApi is
     * BannerApi, getBankApi returns CarPickerApi, getLoanApi returns UpdateApi and getDataApi
     * returns BankCardApi. Look them up by type when editing.
     */
    private static volatile cn.cymevik.kc.api.banner.BannerApi goodsApi;

    /**
     * The inner test stops two threads that both saw null from creating two proxies. Every getter
     * locks ApiFactory.class, so first creations of different APIs wait on each other.
     */
    public static cn.cymevik.kc.api.banner.BannerApi getGoodsApi() {
        if (goodsApi == null) {
            synchronized (ApiFactory.class) {
                if (goodsApi == null) {
                    // The base URL is read once here. The proxy keeps the host chosen at first
                    // use.
                    goodsApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.banner.BannerApi.class);
                }
            }
        }
        // Once set, the cached service is returned without locking.
        return goodsApi;
    }


    //用户api

    private static volatile cn.cymevik.kc.api.user.UserApi userApi;

    public static cn.cymevik.kc.api.user.UserApi getUserApi() {
        if (userApi == null) {
            synchronized (ApiFactory.class) {
                if (userApi == null) {
                    userApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.user.UserApi.class);
                }
            }
        }
        return userApi;
    }

    private static volatile cn.cymevik.kc.api.carpicker.CarPickerApi bankApi;

    public static cn.cymevik.kc.api.carpicker.CarPickerApi getBankApi() {
        if (bankApi == null) {
            synchronized (ApiFactory.class) {
                if (bankApi == null) {
                    bankApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.carpicker.CarPickerApi.class);
                }
            }
        }
        return bankApi;
    }

    private static volatile cn.cymevik.kc.api.thread.ClueApi kycApi;

    public static cn.cymevik.kc.api.thread.ClueApi getKycApi() {
        if (kycApi == null) {
            synchronized (ApiFactory.class) {
                if (kycApi == null) {
                    kycApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.thread.ClueApi.class);
                }
            }
        }
        return kycApi;
    }


    private static volatile cn.cymevik.kc.api.dict.DictApi exchangeApi;

    public static cn.cymevik.kc.api.dict.DictApi getExchangeApi() {
        if (exchangeApi == null) {
            synchronized (ApiFactory.class) {
                if (exchangeApi == null) {
                    exchangeApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.dict.DictApi.class);
                }
            }
        }
        return exchangeApi;
    }

    private static volatile cn.cymevik.kc.api.pay.WxPayApi investApi;

    public static cn.cymevik.kc.api.pay.WxPayApi getInvestApi() {
        if (investApi == null) {
            synchronized (ApiFactory.class) {
                if (investApi == null) {
                    investApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.pay.WxPayApi.class);
                }
            }
        }
        return investApi;
    }

    //版本更新

    private static volatile cn.cymevik.kc.api.update.UpdateApi loanApi;

    public static cn.cymevik.kc.api.update.UpdateApi getLoanApi() {
        if (loanApi == null) {
            synchronized (ApiFactory.class) {
                if (loanApi == null) {
                    loanApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.update.UpdateApi.class);
                }
            }
        }
        return loanApi;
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


    private static volatile cn.cymevik.kc.api.address.AddressApi accountApi;

    public static cn.cymevik.kc.api.address.AddressApi getAccountApi() {
        if (accountApi == null) {
            synchronized (ApiFactory.class) {
                if (accountApi == null) {
                    accountApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.address.AddressApi.class);
                }
            }
        }
        return accountApi;
    }


    private static volatile cn.cymevik.kc.api.msg.MsgApi homeApi;

    public static cn.cymevik.kc.api.msg.MsgApi getHomeApi() {
        if (homeApi == null) {
            synchronized (ApiFactory.class) {
                if (homeApi == null) {
                    homeApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.msg.MsgApi.class);
                }
            }
        }
        return homeApi;
    }

    private static volatile cn.cymevik.kc.api.subscribe.SubscribeApi orderApi;

    public static cn.cymevik.kc.api.subscribe.SubscribeApi getOrderApi() {
        if (orderApi == null) {
            synchronized (ApiFactory.class) {
                if (orderApi == null) {
                    orderApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.subscribe.SubscribeApi.class);
                }
            }
        }
        return orderApi;
    }


    private static volatile cn.cymevik.kc.api.bankcard.BankCardApi dataApi;

    public static cn.cymevik.kc.api.bankcard.BankCardApi getDataApi() {
        if (dataApi == null) {
            synchronized (ApiFactory.class) {
                if (dataApi == null) {
                    dataApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.bankcard.BankCardApi.class);
                }
            }
        }
        return dataApi;
    }

    private static volatile cn.cymevik.kc.api.friend.FriendApi financeApi;

    public static cn.cymevik.kc.api.friend.FriendApi getFinanceApi() {
        if (financeApi == null) {
            synchronized (ApiFactory.class) {
                if (financeApi == null) {
                    financeApi = XApi.getInstance().getRetrofit(getBaseUrl(), true).create(cn.cymevik.kc.api.friend.FriendApi.class);
                }
            }
        }
        return financeApi;
    }


}
