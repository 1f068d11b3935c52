/*
 * Holds the list of car models for one series. Gson fills the list, and IListResults exposes it
 * through getResults. Each model Item carries only an id and a name and is Parcelable, so a chosen
 * model can be passed between screens. Unlike brand Items it has no initial and does not implement
 * ISortModel.
 */
package cn.cymevik.kc.model.carpicker;

import android.os.Parcel;
import android.os.Parcelable;

import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.IListResults;

import java.util.List;

/**
 * The models of one series.
 */
public class CarModelResults extends BaseModel implements IListResults {

    /**
     * Null when the response carries no data field.
     */
    private List<Item> data;

    @Override
    public List<Item> getResults() {
        return data;
    }

    public static class Item implements Parcelable {
        private String modelId;
        private String modelName;

        public Item() {
        }

        /**
         * Reads modelId then modelName, matching the write order in writeToParcel; the two must
         * stay in step.
         */
        protected Item(Parcel in) {
            modelId = in.readString();
            modelName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(modelId);
            dest.writeString(modelName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android's Parcelable contract requires this static CREATOR to rebuild model Items and
         * arrays of them.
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

        public String getModelId() {
            return modelId;
        }

        /**
         * Setters let a model Item be built by hand with an id and name, not only from JSON or a
         * Parcel.
         */
        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }
    }
}
