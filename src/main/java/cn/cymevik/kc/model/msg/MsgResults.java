/*
 * Holds one page of messages from a response; getResults exposes it through IListResults. The two
 * enums map the server's integer codes for message type and read status to named constants, read
 * through getValue.
 */
package cn.cymevik.kc.model.msg;

import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.IListResults;

import java.util.List;

/**
 * A page of messages of one type.
 */
public class MsgResults extends BaseModel implements IListResults {

    private List<Item> data;

    @Override
    public List<Item> getResults() {
        return data;
    }

    /**
     * getValue gives the server code: 通知消息 is 1 and 系统消息 is 2.
     */
    public enum MsgType {
        通知消息(1),
        系统消息(2);

        private int value;

        MsgType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * getValue gives the status code: 未读 is 0 and 已读 is 1, which compare against Item.getStatus.
     */
    public enum MsgStatus {
        未读(0),
        已读(1);

        private int value;

        MsgStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class Item {
        private int id;
        private String content;
        private long createDate;
        /**
         * Boxed, so it is null when the response omits it; comparing it to MsgStatus.getValue with
         * == unboxes it and throws NullPointerException on null.
         */
        private Integer status;
        /** The clue a notification is about. */
        private String kcCluesId;
        /**
         * Kept beside kcCluesId, and named the same way as the id in CarInfoModel.
         */
        private String kcIssuedCluesId;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public long getCreateDate() {
            return createDate;
        }

        public Integer getStatus() {
            return status;
        }

        public String getKcCluesId() {
            return kcCluesId;
        }

        public String getKcIssuedCluesId() {
            return kcIssuedCluesId;
        }
    }
}
