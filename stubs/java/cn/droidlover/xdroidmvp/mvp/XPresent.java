// Replacement for XDroidMvp's XPresent (library not served): a presenter holding its view.
package cn.droidlover.xdroidmvp.mvp;

public class XPresent<V extends IView> implements IPresent<V> {
    private V v;

    @Override
    public void attachV(V view) {
        v = view;
    }

    @Override
    public void detachV() {
        v = null;
    }

    @Override
    public boolean hasV() {
        return v != null;
    }

    protected V getV() {
        if (v == null) {
            throw new IllegalStateException("v can not be null");
        }
        return v;
    }
}
