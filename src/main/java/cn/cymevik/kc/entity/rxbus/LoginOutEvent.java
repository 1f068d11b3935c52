package cn.cymevik.kc.entity.rxbus;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * Posted after the user logged out and the stored data was cleared.
 */
public class LoginOutEvent extends IBus.AbsEvent {

    @Override
    public int getTag() {
        return 0;
    }
}
