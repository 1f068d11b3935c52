/*
 * Holds one page of clues and hands it out through getResults, which BasePagerFragment reads to
 * fill its list. Each Item carries a clue's car, seller, status and share text. Item implements
 * Parcelable, and its Parcel constructor and writeToParcel must keep one field order between them.
 * ThreadStatus gives names to the integer codes found in Item.status.
 */
package cn.cymevik.kc.model.thread;

import android.os.Parcel;
import android.os.Parcelable;

import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.IListResults;

import java.util.List;

/**
 * A page of clues. Items travel in Intents, so they are Parcelable.
 */
public class ThreadResults extends BaseModel implements IListResults {

    private List<Item> data;

    @Override
    public List<Item> getResults() {
        return data;
    }

    /**
     * Status codes of an issued clue; null means in progress.
     */
    public enum ThreadStatus {
        /**
         * Codes run from 1 to 4 in declaration order. No method here maps a code back to a
         * constant, so callers compare Item.status with getCode.
         */
        无效(1),
        完成收车(2),
        申诉中(3),
        申诉成功(4);

        private int code;

        ThreadStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static class Item implements Parcelable {
        /**
         * Boxed, so a missing id stays null. It is parcelled with writeValue, which keeps that
         * null.
         */
        private Integer id;
        /** "-1" while the clue is not owned by the user. */
        private String kcIssuedCluesId;
        private String city;
        private String brand;
        private String model;
        private String subTitle;
        private String sellerName;
        private String sellerPhone;
        private String level;
        /** Decimal bit mask: 1 high quality, 2 24h, 4 low price. */
        private String species;
        private String purposeMerge;
        private Integer status;
        private Long createDate;
        /**
         * Primitive, so it is never null and goes through writeInt and readInt.
         */
        private int needRomaCoinsCount;
        /** Seconds left on the countdown, -1 for none. */
        private long remaineTime;
        private String shareTitle;
        private String shareDes;
        private String shareLinkUrl;

        public Item() {
        }

        /**
         * Reads in writeToParcel's order. Boxed fields come back through readValue and may be
         * null. A field added to Item needs matching lines in both methods.
         */
        protected Item(Parcel in) {
            id = (Integer) in.readValue(Integer.class.getClassLoader());
            kcIssuedCluesId = in.readString();
            city = in.readString();
            brand = in.readString();
            model = in.readString();
            subTitle = in.readString();
            sellerName = in.readString();
            sellerPhone = in.readString();
            level = in.readString();
            species = in.readString();
            purposeMerge = in.readString();
            status = (Integer) in.readValue(Integer.class.getClassLoader());
            createDate = (Long) in.readValue(Long.class.getClassLoader());
            needRomaCoinsCount = in.readInt();
            remaineTime = in.readLong();
            shareTitle = in.readString();
            shareDes = in.readString();
            shareLinkUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue records a type tag before the value, so a null id, status or createDate
            // survives the trip. writeInt on a null Integer would throw while unboxing.
            dest.writeValue(id);
            dest.writeString(kcIssuedCluesId);
            dest.writeString(city);
            dest.writeString(brand);
            dest.writeString(model);
            dest.writeString(subTitle);
            dest.writeString(sellerName);
            dest.writeString(sellerPhone);
            dest.writeString(level);
            dest.writeString(species);
            dest.writeString(purposeMerge);
            dest.writeValue(status);
            dest.writeValue(createDate);
            dest.writeInt(needRomaCoinsCount);
            dest.writeLong(remaineTime);
            dest.writeString(shareTitle);
            dest.writeString(shareDes);
            dest.writeString(shareLinkUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable needs this to rebuild Items, and arrays of them, from a Parcel.
         */
        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        public Integer getId() {
            return id;
        }

        public String getKcIssuedCluesId() {
            return kcIssuedCluesId;
        }

        public String getCity() {
            return city;
        }

        public String getBrand() {
            return brand;
        }

        public String getModel() {
            return model;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getSellerName() {
            return sellerName;
        }

        public String getSellerPhone() {
            return sellerPhone;
        }

        public String getLevel() {
            return level;
        }

        /**
         * Parse it as a decimal and test bits: "5" means high quality and low price (1 + 4),
         * without 24h.
         */
        public String getSpecies() {
            return species;
        }

        public String getPurposeMerge() {
            return purposeMerge;
        }

        /**
         * Compare with the ThreadStatus codes; for example, 3 is 申诉中. A code outside 1 to 4 has no
         * matching constant.
         */
        public Integer getStatus() {
            return status;
        }

        public Long getCreateDate() {
            return createDate;
        }

        public int getNeedRomaCoinsCount() {
            return needRomaCoinsCount;
        }

        public long getRemaineTime() {
            return remaineTime;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDes() {
            return shareDes;
        }

        public String getShareLinkUrl() {
            return shareLinkUrl;
        }
    }
}
