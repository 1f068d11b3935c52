package cn.cymevik.kc.entity.rxbus;

import android.os.Parcelable;

import cn.droidlover.xdroidmvp.event.IBus;

import java.util.ArrayList;

/**
 * Result of the car picker: brand, series, then the picked models (CarXxxResults.Item).
 */
public class CarPickerEvent extends IBus.AbsEvent {

    private ArrayList<Parcelable> carPickerResult;

    public ArrayList<Parcelable> getCarPickerResult() {
        return carPickerResult;
    }

    public void setCarPickerResult(ArrayList<Parcelable> carPickerResult) {
        this.carPickerResult = carPickerResult;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
