// Replacement for XDroidMvp's IBus (library not served): the event bus and the base of its events.
package cn.droidlover.xdroidmvp.event;

import com.blankj.rxbus.RxBus;

public interface IBus {
    void register(Object object);

    void unregister(Object object);

    void post(Object event);

    <T> void subscribe(Object subscriber, RxBus.Callback<T> callback);

    abstract class AbsEvent {
        public abstract int getTag();
    }
}
