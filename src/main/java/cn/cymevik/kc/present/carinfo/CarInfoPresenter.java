/*
 * Fetches and saves a car's details for the car info screen. loadCarInfo pulls the record by id
 * and broadcasts the data on the event bus instead of handing it to the view. saveCarInfo sends
 * the edited model as a JSON body and, on success, broadcasts the server's message and closes the
 * screen. Both requests use the same API transformer, scheduler and view lifecycle binding. Each
 * wraps the call in a loading dialog that is opened in onStart and dismissed in onComplete.
 */
package cn.cymevik.kc.present.carinfo;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.entity.rxbus.MessageEvent;
import cn.cymevik.kc.kit.GsonKit;
import cn.cymevik.kc.kit.LoadingKit;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.thread.CarInfoModel;
import cn.cymevik.kc.model.thread.CarInfoResults;
import cn.cymevik.kc.model.thread.MessageResults;
import cn.cymevik.kc.ui.carinfo.CarInfoAct;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CarInfoPresenter extends XPresent<CarInfoAct> {

    public void loadCarInfo(String carId) {
        ApiFactory.getClueApi()
                .getCarInfo(carId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ErrorSubscriber<CarInfoResults>() {
                    @Override
                    public void onNext(CarInfoResults result) {
                        // Only successful results reach the bus; an error result is dropped
                        // without a toast, so listeners simply receive nothing.
                        if (!result.isError()) {
                            BusProvider.getBus().post(result.getData());
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // The dialog is attached through the view's fragment manager, so getV()
                        // must still return the live activity when the subscription starts.
                        LoadingKit.showLoading(getV().getSupportFragmentManager());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        LoadingKit.hideLoading();
                    }
                });
    }

    public void saveCarInfo(CarInfoModel carInfo) {
        // The charset in the media type makes OkHttp encode the Gson string as UTF-8 bytes.
        MediaType json = MediaType.parse("application/json; charset=utf-8");
        String carInfoJson = GsonKit.toJson(carInfo);
        RequestBody body = RequestBody.create(json, carInfoJson);
        ApiFactory.getClueApi()
                .putCarInfo(body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ErrorSubscriber<MessageResults>() {
                    @Override
                    public void onNext(MessageResults result) {
                        if (result.isError()) {
                            TipKit.showToast(result.getErrorMsg());
                        } else {
                            // The event is posted before finish(), while this activity is still
                            // alive. The activity closes only after a successful save, so on an
                            // error result the user stays on the screen with a toast.
                            BusProvider.getBus().post(new MessageEvent(result.getData()));
                            getV().finish();
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        LoadingKit.showLoading(getV().getSupportFragmentManager());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        LoadingKit.hideLoading();
                    }
                });
    }

}
