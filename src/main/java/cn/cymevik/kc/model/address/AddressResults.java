/*
 * Holds the region list that Gson reads from a response; getResults returns the same list through
 * IListResults. Each Item is Parcelable, so regions can be passed in Intents and Bundles. Each
 * Item is also an ISortModel, whose initial lets lists be sorted by first letter.
 */
package cn.cymevik.kc.model.address;

import android.os.Parcel;
import android.os.Parcelable;

import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.IListResults;
import cn.cymevik.kc.model.ISortModel;

import java.util.List;

/**
 * The regions under one parent region (provinces under "1").
 */
public class AddressResults extends BaseModel implements IListResults {

    /**
     * Null when the response has no data; getResults returns it as is.
     */
    private List<Item> data;

    @Override
    public List<Item> getResults() {
        return data;
    }

    public static class Item implements Parcelable, ISortModel {
        private String regionId;
        private String regionName;
        private String initial;

        /**
         * A public no-argument constructor, so instances can be made without a Parcel.
         */
        public Item() {
        }

        /**
         * Reads in the same order that writeToParcel writes (id, name, initial); changing one
         * order without the other swaps field values.
         */
        protected Item(Parcel in) {
            regionId = in.readString();
            regionName = in.readString();
            initial = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(regionId);
            dest.writeString(regionName);
            dest.writeString(initial);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android's Parcelable contract requires a static field named CREATOR, which it uses to
         * rebuild Items and arrays of Items.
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

        public String getRegionId() {
            return regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        /**
         * The only setter, so the name shown can be changed after loading while the id and initial
         * stay as received.
         */
        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        @Override
        public String getInitial() {
            return initial;
        }
    }
}
