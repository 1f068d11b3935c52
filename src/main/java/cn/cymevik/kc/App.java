/*
 * Application entry point: onCreate keeps the instance as a static context, calls UmengKit.init(),
 * starts X5 environment initialisation through QbSdk with a logging callback, builds the location
 * service, and registers the network provider XApi uses for its Retrofit clients. That provider's
 * interceptor stamps each request with device, app version and login token headers.
 */
package cn.cymevik.kc;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.NetProvider;
import cn.droidlover.xdroidmvp.net.RequestHandler;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.entity.baidu.LocationService;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.kit.UmengKit;

import com.tencent.smtt.sdk.QbSdk;

import java.io.IOException;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class App extends Application {
    private static Context appContext;
    public static final String carPrice = "40";
    public static final String carYears = "10";
    /**
     * Created once in onCreate and held on the Application instance.
     */
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the rest of onCreate so getContext is non-null for anything that runs
        // afterwards, including the interceptor below at request time.
        appContext = this;
        UmengKit.init();

        // Only reports through the log whether the X5 core is in use; the core-finished hook does
        // nothing.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调
                Log.d("app", " onViewInitFinished is " + isX5Core);
            }


            @Override
            public void onCoreInitFinished() {

            }

        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);

        //百度定位
        locationService = new LocationService(getApplicationContext());

        XApi.registerProvider(new NetProvider() {
            @Override
            public Interceptor[] configInterceptors() {
                return new Interceptor[]{
                        new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                // Read on every request, so a token saved after login is sent from
                                // then on; with none stored the header carries an empty string.
                                String token = SPKit.getString(App.getContext(), SPKit.TOKEN, "");
                                // appOS reads like "android(generic):28/9" for device generic on
                                // SDK 28, release 9; appVersion is the package's version name.
                                return chain.proceed(chain.request().newBuilder()
                                        .addHeader("appOS", "android("+ Build.DEVICE+")" + ":" + Build.VERSION.SDK + "/" + Build.VERSION.RELEASE)
                                        .addHeader("appVersion", Kits.Package.getVersionName(App.getContext()))
                                        .addHeader("token", token).build());
                            }
                        }
                };

            }

            @Override
            public void configHttps(OkHttpClient.Builder builder) {

            }

            @Override
            public CookieJar configCookie() {
                return null;
            }

            @Override
            public RequestHandler configHandler() {
                return null;
            }

            @Override
            public long configConnectTimeoutMills() {
                return 0;
            }

            @Override
            public long configReadTimeoutMills() {
                return 0;
            }

            @Override
            public boolean configLogEnable() {
                // Asks XApi to enable request logging for these clients.
                return true;
            }

            @Override
            public boolean handleError(NetError error) {
                return false;
            }

            @Override
            public boolean dispatchProgressEnable() {
                return false;
            }
        });
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return appContext;
    }
}
