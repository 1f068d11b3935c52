// Replacement for XDroidMvp's XLog (library not served): formatted debug logging.
package cn.droidlover.xdroidmvp.log;

import android.util.Log;

public class XLog {
    public static final String TAG = "XDroid";

    public static void d(String msg, Object... args) {
        Log.d(TAG, args.length > 0 ? String.format(msg, args) : msg);
    }
}
