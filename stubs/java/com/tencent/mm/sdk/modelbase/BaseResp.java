// Stand-in for the WeChat SDK's BaseResp (WeChat is not rebuilt here): WeChat's answer.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** 0 ok, -1 error, -2 cancelled by the user. */
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
