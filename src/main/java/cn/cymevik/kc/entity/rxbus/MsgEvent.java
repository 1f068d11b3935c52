package cn.cymevik.kc.entity.rxbus;

import cn.droidlover.xdroidmvp.event.IBus;

import java.util.List;

/**
 * Unread message summary; a non-empty list shows the dot on the message tab.
 */
public class MsgEvent extends IBus.AbsEvent {

    private List<Object> data;

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
