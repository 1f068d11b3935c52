/*
 * Holds the car brand list from a response and exposes it through IListResults. Each brand Item is
 * Parcelable, so it can cross screens in an Intent. Each Item is also an ISortModel through its
 * initial, which the brand list uses for ordering by first letter. Unlike the series and model
 * Items, brand Items can be sorted this way.
 */
package cn.cymevik.kc.model.carpicker;

import android.os.Parcel;
import android.os.Parcelable;

import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.IListResults;
import cn.cymevik.kc.model.ISortModel;

import java.util.List;

/**
 * The car brands, ordered by initial.
 */
public class CarBrandResults extends BaseModel implements IListResults {

    /**
     * Null when the response has no data; getResults returns it without copying or wrapping.
     */
    private List<Item> data;

    @Override
    public List<Item> getResults() {
        return data;
    }

    public static class Item implements Parcelable, ISortModel {
        private String brandId;
        private String brandName;
        private String initial;

        /**
         * A public no-argument constructor, so Items can be built directly as well as unparcelled.
         */
        public Item() {
        }

        /**
         * Reads brandId, brandName and initial in exactly the order writeToParcel writes them.
         */
        protected Item(Parcel in) {
            brandId = in.readString();
            brandName = in.readString();
            initial = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any field added later must be written here and read back in the constructor at the
            // same position.
            dest.writeString(brandId);
            dest.writeString(brandName);
            dest.writeString(initial);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android locates this field by the name CREATOR when it rebuilds a brand Item from a
         * Parcel.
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

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        @Override
        public String getInitial() {
            return initial;
        }
    }
}
