/*
 * Loads the car models that belong to one parent id and passes them to the paging view as a single
 * first page, toasting the server's message on an error result.
 */
package cn.cymevik.kc.present.carpicker;

import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.carpicker.CarModelResults;
import cn.cymevik.kc.present.PBasePager;

public class CarModelPresenter extends PBasePager {

    @Override
    public void loadData(String id, final int page) {
        ApiFactory.getCarPickerApi()
                .getCarModel(Integer.valueOf(id))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ErrorSubscriber<CarModelResults>() {
                    @Override
                    public void onNext(CarModelResults results) {
                        if (results.isError()) {
                            TipKit.showToast(results.getErrorMsg());
                        } else {
                            getV().showData(1, results);
                        }
                    }
                });
    }

}
