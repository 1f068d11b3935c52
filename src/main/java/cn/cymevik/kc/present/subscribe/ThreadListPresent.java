/*
 * Loads one page of the threads that belong to a subscription and passes it to the view's pager,
 * or shows a toast when the response is an error.
 */
package cn.cymevik.kc.present.subscribe;

import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.thread.ThreadResults;
import cn.cymevik.kc.present.PBasePager;

public class ThreadListPresent extends PBasePager {

    @Override
    public void loadData(String subscribeId, final int page) {
        // subscribeId must be a decimal integer string. Pages are 1-based with 10 per page, so page 2
        // gives offset 10.
        ApiFactory.getSubscribeApi().getThreads(Integer.valueOf(subscribeId), PAGE_SIZE, (page - 1) * PAGE_SIZE)
                .compose(XApi.<ThreadResults>getApiTransformer())
                .compose(XApi.<ThreadResults>getScheduler())
                .compose(getV().<ThreadResults>bindToLifecycle())
                .subscribe(new ErrorSubscriber<ThreadResults>() {
                    @Override
                    public void onNext(ThreadResults data) {
                        // Results are tied to the view lifecycle, so a destroyed view gets no
                        // showData call. A successful page goes to showData together with its page
                        // number.
                        if (data.isError()) {
                            TipKit.showToast(data.getErrorMsg());
                        } else {
                            getV()
                                    .showData(page, data);
                        }
                    }
                });
    }
}
