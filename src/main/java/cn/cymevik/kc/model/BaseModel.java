/*
 * Base response and bus event type. code starts at -1 and maps to states: 200 success, -1 null,
 * -999 auth error, -100 business error. msg doubles as the error text.
 */
package cn.cymevik.kc.model;

import cn.droidlover.xdroidmvp.event.IBus;
import cn.droidlover.xdroidmvp.net.IModel;

public class BaseModel extends IBus.AbsEvent implements IModel {
    /**
     * Nothing shown assigns code, so a model from either constructor reports both isNull and
     * isError.
     */
    private int    code = -1;
    private String msg;

    public BaseModel() {
    }

    public BaseModel(String msg) {
        this.msg = msg;
    }

    public boolean isError() {
        return !(code == 200);
    }

    @Override
    public boolean isNull() {
        return code == -1;
    }

    @Override
    public boolean isAuthError() {
        return code == -999;
    }

    @Override
    public boolean isBizError() {
        return code == -100;
    }

    @Override
    public String getErrorMsg() {
        return this.msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public int getTag() {
        return this.hashCode();
    }
}
