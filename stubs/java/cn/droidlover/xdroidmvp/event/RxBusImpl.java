// Replacement for XDroidMvp's RxBusImpl (library not served): IBus over Blankj's RxBus.
package cn.droidlover.xdroidmvp.event;

import com.blankj.rxbus.RxBus;

public class RxBusImpl implements IBus {

    // Subscriptions are made by subscribe(owner, callback); registering an owner needs nothing more.
    @Override
    public void register(Object object) {
    }

    @Override
    public void unregister(Object object) {
        RxBus.getDefault().unregister(object);
    }

    @Override
    public void post(Object event) {
        RxBus.getDefault().post(event);
    }

    @Override
    public <T> void subscribe(Object subscriber, RxBus.Callback<T> callback) {
        RxBus.getDefault().subscribe(subscriber, callback);
    }
}
