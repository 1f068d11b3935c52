package cn.cymevik.kc.entity.rxbus;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * A subscription was added or deleted; the tag tells who asked (1 delete, 2 SubscribeAct,
 * 3 PubThreadFrg).
 */
public class SubscribeEvent extends IBus.AbsEvent {

    private int flag;

    public SubscribeEvent(int flag) {
        this.flag = flag;
    }

    @Override
    public int getTag() {
        return flag;
    }
}
