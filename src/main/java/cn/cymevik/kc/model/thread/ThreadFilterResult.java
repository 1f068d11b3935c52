package cn.cymevik.kc.model.thread;

import cn.cymevik.kc.model.BaseModel;

/**
 * The number of clues that match a filter.
 */
public class ThreadFilterResult extends BaseModel {

    private int data;

    public int getData() {
        return data;
    }
}
