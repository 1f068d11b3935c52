/*
 * Holds the user's single bank card, read by Gson from a response. The card Item is Serializable,
 * so it can be stored or passed whole. It also extends IBus.AbsEvent, so it can be posted on the
 * bus. Setters let a form fill an Item before it is sent or posted.
 */
package cn.cymevik.kc.model.bankcard;

import cn.droidlover.xdroidmvp.event.IBus;
import cn.cymevik.kc.model.BaseModel;

import java.io.Serializable;

/**
 * The user's one bank card; data is null when none is bound.
 */
public class BankCardResults extends BaseModel {

    /**
     * A single object, not a list; null means no card is bound.
     */
    private Item data;

    public Item getData() {
        return data;
    }

    /**
     * Extends AbsEvent because BankCardEvent, a posted event, is an Item.
     */
    public static class Item extends IBus.AbsEvent implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized Items readable as long as the fields stay
         * compatible.
         */
        private static final long serialVersionUID = 1L;

        /**
         * A primitive int, so it reads 0 when the response omits it.
         */
        private int id;
        private String cardNo;
        private String idCard;
        private String name;
        private String openingBank;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOpeningBank() {
            return openingBank;
        }

        public void setOpeningBank(String openingBank) {
            this.openingBank = openingBank;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }
}
