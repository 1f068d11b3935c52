/*
 * Response model for a list of subscriptions: each Item pairs a ThreadRequestModel, a list of
 * ThreadResults.Item, a count and a subscribe id. Through IListResults, getResults hands the same
 * data list to generic list code.
 */
package cn.cymevik.kc.model.subscribe;

import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.IListResults;
import cn.cymevik.kc.model.thread.ThreadRequestModel;
import cn.cymevik.kc.model.thread.ThreadResults;

import java.util.List;

public class SubscribeResults extends BaseModel implements IListResults {

    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }


    /**
     * Returns the raw List so IListResults callers can treat this like other list responses; it is
     * the same reference getData returns, so a null data stays null.
     */
    @Override
    public List getResults() {
        return data;
    }

    public static class Item {

        /**
         * Accessors use different names from these fields, e.g. getThreadRequestModel reads
         * kcCluesFilterVo and getThreadList reads kcCluesVoList.
         */
        private ThreadRequestModel kcCluesFilterVo;
        private List<ThreadResults.Item> kcCluesVoList;
        private Integer count;
        private Integer subscribeId;

        public ThreadRequestModel getThreadRequestModel() {
            return kcCluesFilterVo;
        }

        public void setThreadRequestModel(ThreadRequestModel kcCluesFilterVo) {
            this.kcCluesFilterVo = kcCluesFilterVo;
        }

        public List<ThreadResults.Item> getThreadList() {
            return kcCluesVoList;
        }

        public void setThreadList(List<ThreadResults.Item> kcCluesVoList) {
            this.kcCluesVoList = kcCluesVoList;
        }

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }


        public Integer getSubscribeId() {
            return subscribeId;
        }

        public void setSubscribeId(Integer subscribeId) {
            this.subscribeId = subscribeId;
        }
    }

}
