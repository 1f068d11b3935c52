/*
 * Response model wrapping a single CarInfoModel in its data field, with a plain getter and setter.
 */
package cn.cymevik.kc.model.thread;

import cn.cymevik.kc.model.BaseModel;

public class CarInfoResults extends BaseModel {

    private CarInfoModel data;

    public CarInfoModel getData() {
        return data;
    }

    public void setData(CarInfoModel data) {
        this.data = data;
    }

}
