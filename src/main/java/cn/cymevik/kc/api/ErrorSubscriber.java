/*
 * Shared subscriber for API calls that reacts to failures: the loading indicator is hidden first,
 * auth errors open the login screen, and business, parse or other errors show the error message as
 * a toast; any other error type only hides the loading indicator.
 */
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

        LoadingKit.hideLoading();

        if(error.getType() == NetError.AuthError){
            LoginAct.launch(AppKit.getActivityByContext(App.getContext()));
        }else if (error.getType() == NetError.BusinessError || error.getType() == NetError.ParseError || error.getType() == NetError.OtherError) {
            TipKit.showToast(error.getMessage());
        }
    }
}
