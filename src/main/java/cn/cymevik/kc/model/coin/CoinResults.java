package cn.cymevik.kc.model.coin;

import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.IListResults;

import java.util.List;

/**
 * The coin charge items, with a remark shown above them.
 */
public class CoinResults extends BaseModel implements IListResults {

    private Data data;

    public Data getData() {
        return data;
    }

    @Override
    public List<Item> getResults() {
        return data != null ? data.list : null;
    }

    public static class Data {
        private String remark;
        private List<Item> list;

        public String getRemark() {
            return remark;
        }
    }

    public static class Item {
        private String name;
        /** Coin amount, e.g. "100"; also the amount sent to the pay order. */
        private String value;
        private String des;
        /** 1 = special offer. */
        private int type;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getDes() {
            return des;
        }

        public int getType() {
            return type;
        }
    }
}
