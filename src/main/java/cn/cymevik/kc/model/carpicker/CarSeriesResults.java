/*
 * Holds the list of car series for one brand. Gson fills the list, and IListResults exposes it
 * through getResults. Each series Item is a Parcelable pair of id and name, so a chosen series can
 * travel in an Intent or Bundle. Series Items have no initial and do not implement ISortModel, so
 * they cannot be sorted by first letter.
 */
package cn.cymevik.kc.model.carpicker;

import android.os.Parcel;
import android.os.Parcelable;

import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.IListResults;

import java.util.List;

/**
 * The series of one brand.
 */
public class CarSeriesResults extends BaseModel implements IListResults {

    /**
     * Null if the response had no data; callers of getResults must allow for that.
     */
    private List<Item> data;

    @Override
    public List<Item> getResults() {
        return data;
    }

    public static class Item implements Parcelable {
        private String seriesId;
        private String seriesName;

        public Item() {
        }

        /**
         * seriesId is read first and seriesName second, the same order writeToParcel uses.
         */
        protected Item(Parcel in) {
            seriesId = in.readString();
            seriesName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(seriesId);
            dest.writeString(seriesName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this static CREATOR by name when it unparcels series Items.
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

        public String getSeriesId() {
            return seriesId;
        }

        /**
         * The setters allow a series Item to be built or changed without JSON or a Parcel.
         */
        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }
    }
}
