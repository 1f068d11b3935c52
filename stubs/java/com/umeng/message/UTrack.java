// Stand-in for Umeng push (a push service, not rebuilt): holds the alias result callback.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
