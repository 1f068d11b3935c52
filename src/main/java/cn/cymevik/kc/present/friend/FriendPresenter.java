/*
 * Loads one page of friends that match a filter and shows it in the paging view. Network failures
 * go to the view's error state, and server-flagged errors go to a toast.
 */
package cn.cymevik.kc.present.friend;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.friend.FriendResult;
import cn.cymevik.kc.present.PBasePager;

public class FriendPresenter extends PBasePager {

    @Override
    public void loadData(String filter, final int page) {
        super.loadData(filter, page);

        ApiFactory.getFriendApi()
                .getFriend(filter, PAGE_SIZE, (page - 1) * PAGE_SIZE)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ErrorSubscriber<FriendResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        super.onFail(error);
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(FriendResult result) {
                        if (result.isError()) {
                            TipKit.showToast(result.getErrorMsg());
                        } else {
                            // The requested page number is passed on to the view, unlike the car
                            // picker presenters, which always report 1.
                            getV().showData(page, result);
                        }
                    }
                });
    }

}
