/*
 * Presenter for the filter screen that asks the server how many threads match a filter. The caller
 * supplies the filter already serialized as JSON. loadCount wraps it in a request body, runs it
 * through XApi's transformer and scheduler, and hands the returned data to the view's showCount.
 */
package cn.cymevik.kc.present.thread;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.IModel;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.model.thread.ThreadFilterResult;
import cn.cymevik.kc.ui.thread.ThreadFilterAct;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ThreadFilterPresenter extends XPresent<ThreadFilterAct> {

    /**
     * params must already be JSON text; it is sent as is, with no validation here.
     */
    public void loadCount(String params) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        ApiFactory.getClueApi().getThreadCount(requestBody)
                .compose(XApi.<ThreadFilterResult>getApiTransformer())
                .compose(XApi.<ThreadFilterResult>getScheduler())
                .subscribe(new ErrorSubscriber() {
                    @Override
                    protected void onFail(NetError error) {
                        super.onFail(error);
                    }

                    @Override
                    public void onNext(IModel baseModel) {
                        showResult((ThreadFilterResult)baseModel);
                    }

                    @Override
                    public void onNext(Object baseModel) {
                        showResult((ThreadFilterResult)baseModel);
                    }

                    public void showResult(ThreadFilterResult result) {
                        // The request is not bound to the view lifecycle, so the view may be
                        // detached when the response arrives. In that case the null check drops
                        // the result.
                        if(getV()!=null) {
                            getV().showCount(result.getData());
                        }
                    }
                });
    }
}
