/*
 * Holds one page of invited friends read from a response; getResults returns the page list through
 * IListResults.
 */
package cn.cymevik.kc.model.friend;

import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.IListResults;

import java.util.List;

/**
 * A page of invited friends.
 */
public class FriendResult extends BaseModel implements IListResults {

    /**
     * Null when the response has no data.
     */
    private List<Item> data;

    @Override
    public List<Item> getResults() {
        return data;
    }

    public static class Item {
        private String phone;
        /**
         * A primitive long, so it reads 0 if the response omits it.
         */
        private long createDate;
        private String remark;

        public String getPhone() {
            return phone;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getRemark() {
            return remark;
        }
    }
}
