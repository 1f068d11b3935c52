/*
 * Login response model: data holds an Item with a token string and an Integer romaCoins value;
 * Item is an IBus.AbsEvent with tag 0, and data itself has only a getter.
 */
package cn.cymevik.kc.model.user;

import cn.droidlover.xdroidmvp.event.IBus;
import cn.cymevik.kc.model.BaseModel;

public class LoginResuts extends BaseModel {

    public Item getData() {
        return data;
    }

    private Item data;

    public static class Item extends IBus.AbsEvent {


        private String token;
        /**
         * Boxed, so it stays null unless set; callers unboxing it must check first.
         */
        private Integer romaCoins;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public Integer getRomaCoins() {
            return romaCoins;
        }

        public void setRomaCoins(Integer romaCoins) {
            this.romaCoins = romaCoins;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }
}
