/*
 * Sets up Umeng analytics and push for the app and registers the device for push. It also lets
 * callers bind or remove a user-id alias and record named analytics events. In the process named
 * after the package, init defers setup by five seconds on a Handler; other processes set up at
 * once. Every Umeng callback here only writes its outcome to the log.
 */
package cn.cymevik.kc.kit;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.cymevik.kc.App;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

public class UmengKit {

    public static void init() {
        // getCurrentProcessName yields an empty string when no running entry matches, so that case
        // takes the immediate branch.
        if (App.getContext().getPackageName().equals(getCurrentProcessName())) {
            // new Handler() binds to the calling thread's Looper, so init must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initImmediately();
                }
            }, 5 * 1000);
        } else {
            initImmediately();
        }
    }

    /**
     * Steps run in order: logging flag, base init with the app key, push registration, then
     * automatic page collection. The logging flag compares two fixed strings and is always false,
     * while the release check is always true.
     */
    private static void initImmediately() {
        //设置Log
        UMConfigure.setLogEnabled("release".equals("debug"));
        //初始化组件化基础库
        UMConfigure.init(App.getContext(), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
        //获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(App.getContext());
        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {

            // The device token is only logged, not stored.
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.i("walle", "--->>> onSuccess, s is " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {

                Log.i("walle", "--->>> onFailure, s is " + errCode + ", s1 is " + errDesc);

            }
        });


        //用户行为数据采集   统计+埋点
        if ("release".equals("release")){
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
    }


    /**
     * setAlias and deleteAlias both pair the user id with this same type, so a removal matches the
     * earlier binding.
     */
    private static String getAliasType(){
        return "kc-push-userId-release";
    }



    /**
     * The success flag and message reach only the log; callers receive no result.
     */
    public static void setAlias(final String userId) {
        PushAgent.getInstance(App.getContext()).setAlias(userId, getAliasType(), new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String message) {
                XLog.d("setAlias : " + userId + " " + getAliasType());
                XLog.d("setAlias onMessage : " + b + " " + message);
            }
        });
    }

    public static void deleteAlias(final String userId) {
        PushAgent.getInstance(App.getContext()).deleteAlias(userId, getAliasType(), new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String message) {
                XLog.d("deleteAlias : " + userId + " " + getAliasType());
                XLog.d("deleteAlias onMessage : " + b + " " + message);
            }
        });
    }


    /**
     * Scans running processes for this pid; if several entries match, the last one wins, and with
     * no match the name stays empty.
     */
    private static String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) App.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }




    /**
     * Each constant carries the event id that report sends; for example, _100coin records
     * "100coin", not its constant name.
     */
    public enum EVENT {
        _100coin("100coin"),
        _200coin("200coin"),
        _500coin("500coin"),
        _1000coin("1000coin"),
        _2000coin("2000coin"),
        _5000coin("5000coin"),
        _10000coin("10000coin"),
        customer("customer"),
        carpic("carpic"),
        share("share"),
        wechatshare("wechatshare"),
        date("date"),
        call("call"),
        complanit("complanit"),
        appeal("appeal"),
        romacredit("romacredit"),
        dashboard("dashboard"),
        buyclue("buyclue"),
        romacoin("romacoin"),
        romacoindetail("romacoindetail"),
        WeChatpay("WeChatpay"),
        payfail("payfail"),
        paysuccess("paysuccess"),
        carinfo("carinfo"),
        telephone("telephone");

        private String value;

        EVENT(String value) {
            this.value = value;
        }

    }

    /**
     * The release check always passes, so every call sends the event's id string.
     */
    public static void report(EVENT event){
        if("release".equals("release")){
            MobclickAgent.onEvent(App.getContext(), event.value);
        }

    }



}
