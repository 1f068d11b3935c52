package cn.cymevik.kc.entity.rxbus;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * An issued clue was deleted; the tag names the list it was deleted from (1 mine, 2 grabbed).
 */
public class ThreadDeleteEvent extends IBus.AbsEvent {

    private int tag;
    private String kcIssuedCluesId;

    public String getKcIssuedCluesId() {
        return kcIssuedCluesId;
    }

    public void setKcIssuedCluesId(String kcIssuedCluesId) {
        this.kcIssuedCluesId = kcIssuedCluesId;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public int getTag() {
        return tag;
    }
}
