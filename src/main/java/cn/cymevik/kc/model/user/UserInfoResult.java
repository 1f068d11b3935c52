/*
 * Holds the profile response. Its data is a single Item with the user's id, phone, coin count,
 * money amounts, clue counts and share text. Item has getters only, so its fields are filled when
 * the response is decoded or when the stored copy is deserialised.
 */
package cn.cymevik.kc.model.user;

import cn.cymevik.kc.model.BaseModel;

import java.io.Serializable;

/**
 * The logged-in user's profile. The Item is stored in SharedPreferences by Java serialisation.
 */
public class UserInfoResult extends BaseModel {

    private Item data;

    public Item getData() {
        return data;
    }

    public static class Item implements Serializable {
        /**
         * Fixed, so a stored Item still reads back after compatible changes to the class. Changing
         * this number, or a field's type, makes copies stored earlier fail to deserialise.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Boxed, so a profile without an id keeps null rather than 0.
         */
        private Integer userId;
        private String phone;
        private String nickName;
        private int romaCoins;
        /**
         * amount, totalAmount and usefulAmount are three separate values. No method here relates
         * them, so each is read exactly as the response gave it.
         */
        private double amount;
        private double totalAmount;
        private double usefulAmount;
        private String invitedNumber;
        private String buyLink;
        private String romaH5Url;
        private int validCount;
        private int followCount;
        private int completeCount;
        private String openid;
        private String shareTitle;
        private String shareDes;
        private String shareUrl;
        private String shareIcon;

        public Integer getUserId() {
            return userId;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickName() {
            return nickName;
        }

        public int getRomaCoins() {
            return romaCoins;
        }

        public double getAmount() {
            return amount;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public double getUsefulAmount() {
            return usefulAmount;
        }

        public String getInvitedNumber() {
            return invitedNumber;
        }

        public String getBuyLink() {
            return buyLink;
        }

        public String getRomaH5Url() {
            return romaH5Url;
        }

        public int getValidCount() {
            return validCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getCompleteCount() {
            return completeCount;
        }

        public String getOpenid() {
            return openid;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDes() {
            return shareDes;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareIcon() {
            return shareIcon;
        }
    }
}
