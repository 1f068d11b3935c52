// Stand-in for Tencent X5's QbSdk (the served tbssdk's own threads deadlock between Robolectric runs):
// there is no X5 core to load, so initialisation reports at once that the platform WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
