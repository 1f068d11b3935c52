// Replacement for XDroidMvp's XLazyFragment (library not served): an XFragment whose layout is
// inflated, and bindUI/bindEvent/initData run, only once the fragment is first visible to the user.
package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class XLazyFragment<P extends IPresent> extends XFragment<P> {
    private FrameLayout lazyRoot;
    private Bundle savedState;
    private boolean initReady;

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
        if (getLayoutId() > 0) {
            View rootView = layoutInflater.inflate(getLayoutId(), lazyRoot, false);
            lazyRoot.addView(rootView);
            bindUI(rootView);
        }
        super.init(savedState);
    }

    // initLazy does it when the fragment is first visible
    @Override
    void init(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initReady = false;
        lazyRoot = null;
    }
}
