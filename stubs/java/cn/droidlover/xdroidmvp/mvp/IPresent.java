// Replacement for XDroidMvp's IPresent (library not served).
package cn.droidlover.xdroidmvp.mvp;

public interface IPresent<V> {
    void attachV(V view);

    void detachV();

    boolean hasV();
}
