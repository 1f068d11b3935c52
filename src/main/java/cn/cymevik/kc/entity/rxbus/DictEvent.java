package cn.cymevik.kc.entity.rxbus;

import cn.droidlover.xdroidmvp.event.IBus;
import cn.cymevik.kc.model.dict.DictResults;

import java.util.List;

/**
 * One dictionary's values; the tag is the DictType ordinal it was loaded for.
 */
public class DictEvent extends IBus.AbsEvent {

    private int tag;
    private List<DictResults.Item> data;

    public List<DictResults.Item> getData() {
        return data;
    }

    public void setData(List<DictResults.Item> data) {
        this.data = data;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public int getTag() {
        return tag;
    }
}
