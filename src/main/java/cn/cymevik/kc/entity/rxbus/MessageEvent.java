package cn.cymevik.kc.entity.rxbus;

import cn.droidlover.xdroidmvp.event.IBus;
import cn.cymevik.kc.entity.message.model.Message;
import cn.cymevik.kc.model.thread.ThreadDetailResults;

/**
 * A new chat item on a clue (built from a sent item) or a clue change (tag 1 grabbed, tag 2
 * completed with args = reward count).
 */
public class MessageEvent extends IBus.AbsEvent {

    private int tag;
    private int args;
    private Message message;

    public MessageEvent() {
    }

    public MessageEvent(ThreadDetailResults.Item item) {
        this.message = item != null ? item.getMessage() : null;
    }

    public Message getMessage() {
        return message;
    }

    public int getArgs() {
        return args;
    }

    public void setArgs(int args) {
        this.args = args;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public int getTag() {
        return tag;
    }
}
