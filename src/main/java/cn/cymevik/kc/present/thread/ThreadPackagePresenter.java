/*
 * Presenter for the thread package screen. It loads the list of available packages and hands it to
 * the view. The request is bound to the view's lifecycle through bindToLifecycle. An error result
 * shows the server's message as a toast, and a success passes the whole result to updateData.
 */
package cn.cymevik.kc.present.thread;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.IModel;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.thread.ThreadPackageResults;
import cn.cymevik.kc.ui.thread.ThreadPackageAct;

public class ThreadPackagePresenter extends XPresent<ThreadPackageAct> {

    public void loadPackages() {
        ApiFactory.getClueApi().getThreadPackages()
                .compose(XApi.<ThreadPackageResults>getApiTransformer())
                .compose(XApi.<ThreadPackageResults>getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onNext(IModel baseModel) {
                        handlePackages((ThreadPackageResults)baseModel);
                    }

                    @Override
                    public void onNext(Object baseModel) {
                        handlePackages((ThreadPackageResults)baseModel);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        super.onFail(error);
                    }

                    public void handlePackages(ThreadPackageResults results) {
                        if (results.isError()) {
                            TipKit.showToast(results.getErrorMsg());
                        } else {
                            // The whole results object goes to the view, not only its data.
                            getV().updateData(results);
                        }
                    }
                });
    }
}
