/*
 * Loads the full car brand list for the brand picker and hands it to the paging view, toasting the
 * server's message when the result is flagged as an error.
 */
package cn.cymevik.kc.present.carpicker;

import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.carpicker.CarBrandResults;
import cn.cymevik.kc.present.PBasePager;

public class CarBrandPresenter extends PBasePager {

    @Override
    public void loadData(String filter, final int page) {
        // The brand request takes no arguments, so filter and page are ignored and every call
        // fetches the whole list.
        ApiFactory.getCarPickerApi()
                .getCarBrand()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ErrorSubscriber<CarBrandResults>() {
                    @Override
                    public void onNext(CarBrandResults results) {
                        if (results.isError()) {
                            TipKit.showToast(results.getErrorMsg());
                        } else {
                            // The result is always reported as page 1, whatever page was asked
                            // for.
                            getV().showData(1, results);
                        }
                    }
                });
    }

}
