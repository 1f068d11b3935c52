/*
 * Loads one page of the user's subscriptions and hands it to the view's pager, or shows a toast
 * when the response is an error.
 */
package cn.cymevik.kc.present.subscribe;

import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.subscribe.SubscribeResults;
import cn.cymevik.kc.present.PBasePager;

public class SubscribeListPresent extends PBasePager {

    @Override
    public void loadData(String status, final int page) {
        // The offset is (page - 1) * PAGE_SIZE, so page 1 starts at offset 0 and page 2 at
        // PAGE_SIZE. The request is bound to the view lifecycle, so no results reach the view
        // after that lifecycle ends.
        ApiFactory.getSubscribeApi().getSubscribes(PAGE_SIZE, (page - 1) * PAGE_SIZE)
                .compose(XApi.<SubscribeResults>getApiTransformer())
                .compose(XApi.<SubscribeResults>getScheduler())
                .compose(getV().<SubscribeResults>bindToLifecycle())
                .subscribe(new ErrorSubscriber<SubscribeResults>() {
                    @Override
                    public void onNext(SubscribeResults data) {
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
