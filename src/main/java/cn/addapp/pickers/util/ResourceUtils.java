/*
 * Converts between dp and px using the display density, logging each conversion, and builds
 * ColorStateLists for normal, pressed and focus states.
 */
package cn.addapp.pickers.util;

import android.content.Context;
import android.content.res.ColorStateList;

public class ResourceUtils {

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // so 28 px.
        int px = (int) (dp * scale + 0.5f);
        Logger.verbose(dp + " dp == " + px + " px");
        return px;
    }

    public static int pxToDp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        int dp = (int) (px / scale + 0.5f);
        Logger.verbose(px + " px == " + dp + " dp");
        return dp;
    }

    public static ColorStateList createColorStateList(int normalColor, int pressedColor, int focusedColor, int windowFocusedColor) {
        // ColorStateList takes the first state set that matches, so pressed-and-enabled precedes
        // enabled alone and the empty set last acts as the fallback; colors line up with states by
        // index.
        int[] colors = new int[]{pressedColor, focusedColor, normalColor, focusedColor, windowFocusedColor, normalColor};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        return new ColorStateList(states, colors);
    }
    public static ColorStateList createColorStateList(int normalColor, int pressedColor) {
        // Focused reuses the pressed color and window-focused the normal one.
        return createColorStateList(normalColor, pressedColor, pressedColor, normalColor);
    }
}
