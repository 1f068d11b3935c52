/*
 * Shows a short toast from any thread. On the main thread it shows the toast directly. On any
 * other thread it wraps the text in a BaseModel and passes it through a Flowable using XApi's
 * scheduler transformer, and a consumer shows the toast from the model.
 */
package cn.cymevik.kc.kit;

import android.os.Looper;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.App;
import cn.cymevik.kc.model.BaseModel;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

public class TipKit {
    public static void showToast(String msg) {

        //子线程弹窗
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Flowable
                    .just(new BaseModel(msg))
                    .compose(XApi.<BaseModel>getScheduler())
                    .subscribe(new Consumer<BaseModel>() {
                        @Override
                        public void accept(BaseModel model) throws Exception {
                            // The text travels as the model's errorMsg, which the String
                            // constructor fills.
                            Toast.makeText(App.getContext(), model.getErrorMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            //主线程弹窗
            Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
