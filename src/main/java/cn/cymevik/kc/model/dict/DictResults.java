/*
 * Response model for dictionary data: a list of label/value Items exposed through IListResults.
 * DictType names each dictionary type, with a Chinese caption held in its value.
 */
package cn.cymevik.kc.model.dict;

import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.IListResults;

import java.util.List;

/**
 * Implements the raw IListResults, so getResults can narrow its return type to List<Item>.
 */
public class DictResults extends BaseModel implements IListResults {
    private List<Item> data;

    @Override
    public List<Item> getResults() {
        return this.data;
    }

    public void setResults(List<Item> data) {
        this.data = data;
    }

    public enum DictType {
        kc_gear_type("变速箱"),//变速箱
        kc_env_standard("排放标准"),//排放标准
        kc_out_vol("排量"),// 排量
        kc_color("车身颜色"),//车身颜色
        kc_partner_purpose("合伙人意向"),//合伙人意向
        kc_purpose("客户意向"),//客户意向
        kc_complaint("线索申诉"),//线索申诉
        kc_vehicles("车辆状况"),//车辆状况
        kc_status("线索状态"),//线索状态
        kc_invited_share_info("邀请好友");



        /**
         * Has no accessor; outside DictResults only the constant names are usable.
         */
        private String value;

        DictType(String value) {
            this.value = value;
        }
    }

    /**
     * Pairs a display label with its stored value; both stay null until set.
     */
    public static class Item{
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
