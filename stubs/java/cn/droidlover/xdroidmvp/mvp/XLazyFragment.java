// Replacement for XDroidMvp's XLazyFragment (library not served): like XFragment, but the layout is
// inflated and bindUI/bindEvent/initData run only once the fragment is first visible to the user.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxFragment;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

public abstract class XLazyFragment<P extends IPresent> extends RxFragment implements IView<P> {
    protected Activity context;
    protected LayoutInflater layoutInflater;
    private P p;
    private FrameLayout lazyRoot;
    private Bundle savedState;
    private boolean initReady;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        savedState = savedInstanceState;
        lazyRoot = new FrameLayout(inflater.getContext());
        lazyRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initReady = false;
        if (getUserVisibleHint()) {
            initLazy();
        }
        return lazyRoot;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !initReady && lazyRoot != null) {
            initLazy();
        }
    }

    private void initLazy() {
        initReady = true;
        getP();
        if (getLayoutId() > 0) {
            View rootView = layoutInflater.inflate(getLayoutId(), lazyRoot, false);
            lazyRoot.addView(rootView);
            bindUI(rootView);
        }
        if (useEventBus()) {
            BusProvider.getBus().register(this);
        }
        bindEvent();
        initData(savedState);
    }

    @Override
    public void bindUI(View rootView) {
        KnifeKit.bind(this, rootView);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    protected P getP() {
        if (p == null) {
            p = newP();
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    protected RxPermissions getRxPermissions() {
        return new RxPermissions(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (initReady && useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
        initReady = false;
        lazyRoot = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (p != null) {
            p.detachV();
        }
        p = null;
    }
}
