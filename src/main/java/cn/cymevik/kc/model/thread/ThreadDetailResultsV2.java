/*
 * Response model for a thread detail: data carries the thread's ThreadResults.Item, a phone string
 * and a list of message items, and getResults exposes that message list to IListResults consumers.
 * Each Item turns itself into a chat Message through getMessage, choosing an assistant or user
 * sender from type and a text or image body from contentType. For user-side messages the nickname
 * is read from stored user info through SPKit.
 */
package cn.cymevik.kc.model.thread;

import cn.droidlover.xdroidmvp.event.IBus;
import cn.cymevik.kc.App;
import cn.cymevik.kc.entity.message.model.Message;
import cn.cymevik.kc.entity.message.model.User;
import cn.cymevik.kc.entity.oss.Config;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.IListResults;
import cn.cymevik.kc.model.user.UserInfoResult;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 询单详情（新版）
 */
public class ThreadDetailResultsV2 extends BaseModel implements IListResults {

    private Data data;

    public ThreadDetailResultsV2.Data getData() {
        return data;
    }

    public void setData(ThreadDetailResultsV2.Data data) {
        this.data = data;
    }


    /**
     * Guards only against a missing data object: returns null then, otherwise the message list
     * itself, which may still be null.
     */
    @Override
    public List getResults() {
        return data != null ? data.getKcIssuedCluesMsgPoList() : null;
    }

    /**
     * Event payload with tag 0 grouping the thread, its message list and a phone number; phone has
     * a getter but no setter.
     */
    public static class Data extends IBus.AbsEvent {

        private ThreadResults.Item kcCluesVo;
        private List<Item> kcIssuedCluesMsgPoList;
        private String phone;

        public ThreadResults.Item getKcCluesVo() {
            return kcCluesVo;
        }

        public void setKcCluesVo(ThreadResults.Item kcCluesVo) {
            this.kcCluesVo = kcCluesVo;
        }

        public List<Item> getKcIssuedCluesMsgPoList() {
            return kcIssuedCluesMsgPoList;
        }

        public void setKcIssuedCluesMsgPoList(List<Item> kcIssuedCluesMsgPoList) {
            this.kcIssuedCluesMsgPoList = kcIssuedCluesMsgPoList;
        }

        public String getPhone() {
            return phone;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }


    /**
     * One message in the thread; type selects the sender, contentType selects text versus image,
     * and createDate is the millisecond timestamp given to the Message as its creation time.
     */
    public static class Item extends IBus.AbsEvent {
        private String content;
        private String delFlag;
        private String kcIssuedCluesId;
        private String remarks;
        private Integer type;
        private Integer contentType;
        private Integer userId;
        private Long createDate;
        private Long updateDate;

        /**
         * Builds a message id from the low 64 bits of a random UUID, printed as a signed decimal,
         * so every call yields a new id even for the same Item.
         */
        String getRandomId() {
            return Long.toString(UUID.randomUUID().getLeastSignificantBits());
        }

        /**
         * Maps this item to a chat Message. Type 1 gives sender id 1 with the assistant name and
         * avatar, type 2 gives sender id 0 with the stored nickname and user avatar, and a null or
         * other type returns null. ContentType 2 treats content as a path under Config.OSS_BASE,
         * e.g. content "a/b.png" becomes an image at Config.OSS_BASE + "a/b.png" with empty text;
         * otherwise content is the text.
         */
        public Message getMessage() {
            Message message = null;
            if (type != null) {
                if (type == 1) {
                    if (contentType != null && contentType == 2) {
                        message = new Message(getRandomId(), new User("1", "小马智能助手", Config.OSS_BASE + "ic_kf_head.png", true), "");
                        message.setImage(new Message.Image(Config.OSS_BASE + content));
                    } else {
                        message = new Message(getRandomId(), new User("1", "小马智能助手", Config.OSS_BASE + "ic_kf_head.png", true), content);
                    }
                } else if (type == 2) {//用户
                    // The nickname stays empty when nothing is stored under "cymevikKc_user" or the
                    // stored object is null.
                    String nickName = "";
                    if (SPKit.contains(App.getContext(), SPKit.USERINFO)) {
                        UserInfoResult.Item userItem = SPKit.getObject(App.getContext(), SPKit.USERINFO);
                        if (userItem != null) {
                            nickName = userItem.getNickName();
                        }
                    }
                    if (contentType != null && contentType == 2) {
                        message = new Message(getRandomId(), new User("0", nickName, Config.OSS_BASE + "ic_user_head.png", true), "");
                        message.setImage(new Message.Image(Config.OSS_BASE + content));
                    } else {
                        message = new Message(getRandomId(), new User("0", nickName, Config.OSS_BASE + "ic_user_head.png", true), content);
                    }
                }
            }
            // Only a built message gets a timestamp; createDate is unboxed here, so it must be set
            // whenever type is 1 or 2.
            if (message != null) {
                message.setCreatedAt(new Date(createDate));
            }
            return message;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getKcIssuedCluesId() {
            return kcIssuedCluesId;
        }

        public void setKcIssuedCluesId(String kcIssuedCluesId) {
            this.kcIssuedCluesId = kcIssuedCluesId;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public Long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Long createDate) {
            this.createDate = createDate;
        }

        public Long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(Long updateDate) {
            this.updateDate = updateDate;
        }

        public Integer getContentType() {
            return contentType;
        }

        public void setContentType(Integer contentType) {
            this.contentType = contentType;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }
}
