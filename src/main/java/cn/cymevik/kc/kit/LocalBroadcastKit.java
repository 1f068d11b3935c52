/*
 * Register, unregister and send all go through the LocalBroadcastManager of the application
 * context, so every caller shares one manager. A receiver must be unregistered here with the same
 * object it was registered with.
 */
package cn.cymevik.kc.kit;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.cymevik.kc.App;

/**
 * Broadcasts inside the app (LocalBroadcastManager of the application context).
 */
public class LocalBroadcastKit {

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(App.getContext()).registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(App.getContext()).unregisterReceiver(receiver);
    }

    public static void sendBroadcast(Intent intent) {
        // Only receivers registered through this manager get the intent; it never leaves the
        // process.
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
    }
}
