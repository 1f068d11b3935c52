/*
 * Returns the default display's metrics, read through the WindowManager system service and logged;
 * when cachedMetrics is set it is returned instead, without touching the context.
 */
package cn.addapp.pickers.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenMetrics {

    private static boolean initialized = false;

    private static DisplayMetrics cachedMetrics = null;

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics;
        if (cachedMetrics != null) {
            displayMetrics = cachedMetrics;
        } else {
            displayMetrics = new DisplayMetrics();
            WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            // getMetrics fills the freshly created object in place; the context must supply the
            // window service.
            wm.getDefaultDisplay().getMetrics(displayMetrics);

            Logger.verbose("screen width=" + displayMetrics.widthPixels + "px, screen height=" + displayMetrics.heightPixels + "px, densityDpi=" + displayMetrics.densityDpi + ", density=" + displayMetrics.density);
        }
        return displayMetrics;
    }
}
