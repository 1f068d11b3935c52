/*
 * Carries a banner list over the event bus under the fixed tag 0; the list is stored and returned
 * as given.
 */
package cn.cymevik.kc.entity.rxbus;

import cn.droidlover.xdroidmvp.event.IBus;
import cn.cymevik.kc.model.home.BannerResults;

import java.util.List;

/**
 * The banner list loaded by BannerPresent.
 */
public class BannerEvent extends IBus.AbsEvent {

    /**
     * Null until setData is called.
     */
    private List<BannerResults.Data> data;

    public List<BannerResults.Data> getData() {
        return data;
    }

    public void setData(List<BannerResults.Data> data) {
        this.data = data;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
