package cn.cymevik.kc.entity.rxbus;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * Posted after an SMS code was requested. The tag is the phone's hash, so a screen starts its
 * countdown only for the phone it shows.
 */
public class ResetPassSuccessEvent extends IBus.AbsEvent {

    private String phone;

    public ResetPassSuccessEvent(String phone) {
        this.phone = phone;
    }

    @Override
    public int getTag() {
        return phone.hashCode();
    }
}
