/*
 * Fetches the banner list and republishes its payload on the app event bus as a BannerEvent, so
 * listeners receive it without any view reference. The request is not bound to a view lifecycle,
 * so it runs to completion even if the caller goes away.
 */
package cn.cymevik.kc.present.banner;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.entity.rxbus.BannerEvent;
import cn.cymevik.kc.model.home.BannerResults;

public class BannerPresent extends XPresent {

    public void loadBanners() {
        ApiFactory.getBannerApi().getBanners()
                .compose(XApi.<BannerResults>getApiTransformer())
                .compose(XApi.<BannerResults>getScheduler())
                .subscribe(new ErrorSubscriber<BannerResults>() {
                    @Override
                    public void onNext(BannerResults data) {
                        super.onNext(data);

                        // 抛出事件
                        if (!data.isError()) {
                            // Only the payload is carried in the event, and a response flagged as
                            // an error posts nothing.
                            BannerEvent event = new BannerEvent();
                            event.setData(data.getData());
                            BusProvider.getBus().post(event);
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                        super.onFail(error);
                    }
                });
    }
}
