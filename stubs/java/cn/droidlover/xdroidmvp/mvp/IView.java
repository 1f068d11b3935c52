// Replacement for XDroidMvp's IView (library not served): the hooks every screen implements.
package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;
import android.view.View;

public interface IView<P> {
    void bindUI(View rootView);

    void bindEvent();

    void initData(Bundle savedInstanceState);

    int getOptionsMenuId();

    int getLayoutId();

    boolean useEventBus();

    // declared here only, with P unbounded, so that raw subclasses may return Object
    P newP();
}
