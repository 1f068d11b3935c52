/*
 * Holds a WeChat app-pay order read from a response. The order Item is an IBus.AbsEvent, so it can
 * be posted on the bus. Its getters match the PayReq fields that PayKit.callWxPayAPI copies one by
 * one.
 */
package cn.cymevik.kc.model.pay;

import cn.droidlover.xdroidmvp.event.IBus;
import cn.cymevik.kc.model.BaseModel;

/**
 * A WeChat app-pay order; the Item is posted on the bus and handed to PayKit.
 */
public class WXPayResults extends BaseModel {

    /**
     * Null when the response carries no order.
     */
    private Item data;

    public Item getData() {
        return data;
    }

    public static class Item extends IBus.AbsEvent {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        /**
         * Held as a String, as PayReq.timeStamp expects, so it is passed on unchanged.
         */
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }
}
