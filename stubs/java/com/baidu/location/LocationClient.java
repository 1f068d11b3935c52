// Stand-in for the Baidu location SDK (a device service, not rebuilt). start() reports, on the main
// thread, the fix that a run or test set with setFix, else a failed fix (TypeServerError) with no address;
// then again every scan span (of 1000 ms or more) while started.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation fix;

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    // The fix this device reports from now on; null for none.
    public static void setFix(BDLocation location) {
        fix = location;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                if (option.getScanSpan() >= 1000) {
                    mainHandler.postDelayed(this, option.getScanSpan());
                }
                BDLocation location = new BDLocation();
                if (fix == null) {
                    location.setLocType(BDLocation.TypeServerError);
                } else {
                    location.setLocType(fix.getLocType());
                    if (option.isNeedAddress()) {
                        location.setProvince(fix.getProvince());
                        location.setCity(fix.getCity());
                    }
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
