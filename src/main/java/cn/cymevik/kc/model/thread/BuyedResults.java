/*
 * Response model whose data object carries only an int giveCount, read as
 * getData().getGiveCount().
 */
package cn.cymevik.kc.model.thread;

import cn.cymevik.kc.model.BaseModel;

public class BuyedResults extends BaseModel {

    public Data getData() {
        return data;
    }

    Data data;

    public static final class Data {
        private int giveCount;

        public int getGiveCount() {
            return giveCount;
        }
    }
}
