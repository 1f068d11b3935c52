// Stand-in for Umeng push (a push service, not rebuilt; the served AAR needs Umeng's common SDK, which
// fails the JVM's bytecode verifier): there is no push server, so registration and aliases fail, on the
// main thread.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static final String NO_SERVICE = "no push service";
    private static PushAgent instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", NO_SERVICE);
            }
        });
    }

    public void setAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        fail(callback);
    }

    public void deleteAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        fail(callback);
    }

    public void onAppStart() {
    }

    private void fail(final UTrack.ICallBack callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(false, NO_SERVICE);
            }
        });
    }
}
