// Stand-in for Umeng push (a push service, not rebuilt): the registration result callback.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
