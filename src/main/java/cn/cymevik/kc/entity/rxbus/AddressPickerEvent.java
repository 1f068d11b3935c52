/*
 * Carries the address picker's result over the event bus as one list of parcelables. getTag always
 * returns 0.
 */
package cn.cymevik.kc.entity.rxbus;

import android.os.Parcelable;

import cn.droidlover.xdroidmvp.event.IBus;

import java.util.ArrayList;

/**
 * Result of the address picker: province, city, then the picked districts (AddressResults.Item).
 */
public class AddressPickerEvent extends IBus.AbsEvent {

    /**
     * The elements are of mixed types, so each must be cast according to its position in the list.
     */
    private ArrayList<Parcelable> addressPickerResult;

    public ArrayList<Parcelable> getAddressPickerResult() {
        return addressPickerResult;
    }

    public void setAddressPickerResult(ArrayList<Parcelable> addressPickerResult) {
        this.addressPickerResult = addressPickerResult;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
