package cn.cymevik.kc.entity.rxbus;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * Posted after all messages were marked read.
 */
public class MsgAllRead extends IBus.AbsEvent {

    @Override
    public int getTag() {
        return 0;
    }
}
