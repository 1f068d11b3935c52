// Replacement for Blankj RxBus (library not served): events go to the callbacks whose type argument is
// the event's class, on the main thread; unregister(owner) disposes all of the owner's callbacks.
package com.blankj.rxbus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();
    private final Map<Object, List<Disposable>> subscriptions = new HashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> void subscribe(Object subscriber, final Callback<T> callback) {
        final Class<?> type = eventType(callback);
        Disposable disposable = bus
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object event) {
                        return event.getClass() == type;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void accept(Object event) {
                        callback.onEvent((T) event);
                    }
                });
        synchronized (subscriptions) {
            List<Disposable> list = subscriptions.get(subscriber);
            if (list == null) {
                list = new ArrayList<>();
                subscriptions.put(subscriber, list);
            }
            list.add(disposable);
        }
    }

    public void unregister(Object subscriber) {
        List<Disposable> list;
        synchronized (subscriptions) {
            list = subscriptions.remove(subscriber);
        }
        if (list != null) {
            for (Disposable disposable : list) {
                disposable.dispose();
            }
        }
    }

    // The event class is the callback's type argument, e.g. new Callback<MyEvent>() {...}.
    private static Class<?> eventType(Callback<?> callback) {
        Type type = callback.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType) {
                arg = ((ParameterizedType) arg).getRawType();
            }
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        throw new IllegalArgumentException("RxBus.Callback needs a type argument: " + callback.getClass().getName());
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }
}
