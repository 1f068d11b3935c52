/*
 * Fetches one named dictionary from the server and broadcasts its entries on the event bus,
 * toasting the server's message when the result is flagged as an error.
 */
package cn.cymevik.kc.present.dict;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.entity.rxbus.DictEvent;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.dict.DictResults;

public class DictPresenter extends XPresent {

    public void loadDict(final DictResults.DictType type) {
        ApiFactory.getDictApi()
                .getDict(type.name())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ErrorSubscriber<DictResults>() {
                    @Override
                    public void onNext(DictResults results) {
                        if (results.isError()) {
                            TipKit.showToast(results.getErrorMsg());
                        } else {
                            DictEvent event = new DictEvent();
                            event.setData(results.getResults());
                            // The tag is the enum ordinal, which lets subscribers tell which
                            // dictionary arrived; reordering the DictType constants changes these
                            // tags.
                            event.setTag(type.ordinal());
                            BusProvider.getBus().post(event);
                        }
                    }
                });
    }

}
