package cn.cymevik.kc.entity.rxbus;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * Asks the main screen to show the clue tab whose index is the tag.
 */
public class ThreadShowEvent extends IBus.AbsEvent {

    private int tag;

    public ThreadShowEvent(int tag) {
        this.tag = tag;
    }

    @Override
    public int getTag() {
        return tag;
    }
}
