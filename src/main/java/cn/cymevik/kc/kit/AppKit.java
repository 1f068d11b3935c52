/*
 * Two static context helpers. One walks a context's wrapper chain to the activity it belongs to;
 * the other puts plain text on the system clipboard.
 */
package cn.cymevik.kc.kit;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;

public class AppKit {

    /**
     * The activity a context belongs to, found through its base contexts; null for the
     * application context.
     */
    public static Activity getActivityByContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // Unwraps one layer per pass, so a wrapper around an activity resolves on the second
            // pass; a context that is not a ContextWrapper ends the loop.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void copyToClipBoard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
