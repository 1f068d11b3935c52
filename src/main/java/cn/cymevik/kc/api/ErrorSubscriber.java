package cn.cymevik.kc.api;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.IModel;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.cymevik.kc.App;
import cn.cymevik.kc.kit.AppKit;
import cn.cymevik.kc.kit.LoadingKit;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.ui.user.LoginAct;

public class ErrorSubscriber<T extends IModel> extends ApiSubscriber<T> {

    @Override
    public void onNext(T response) {
        super.onNext(response);
    }

    @Override
    protected void onFail(NetError error) {

        // Runs for every failure type, so a pending loading indicator is always hidden.
        LoadingKit.hideLoading();

        if(error.getType() == 2){
            LoginAct.launch(AppKit.getActivityByContext(App.getContext()));
        }else if (error.getType() == 4 || error.getType() == 0 || error.getType() == 5) {
            TipKit.showToast(error.getMessage());
        }
    }
}
