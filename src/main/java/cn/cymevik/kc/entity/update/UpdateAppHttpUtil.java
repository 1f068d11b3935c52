/*
 * Connects the update library's HttpManager to the app's own networking. Update checks ignore the
 * given url and params and call the app's update API instead, returning the response data as JSON.
 * Downloads go through DownloadUtil, and each listener event is passed on to the library's file
 * callback.
 */
package cn.cymevik.kc.entity.update;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.kit.GsonKit;
import cn.cymevik.kc.model.update.UpdateResuts;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

public class UpdateAppHttpUtil implements HttpManager {
    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        ApiFactory.getUpdateApi().checkUpdate()
                .compose(XApi.<UpdateResuts>getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<UpdateResuts>() {
                    @Override
                    public void onNext(UpdateResuts resuts) {
                        // Only the data part of the response is turned back into JSON, so the
                        // callback gets that payload rather than the whole response.
                        callBack.onResponse(GsonKit.toJson(resuts.getData()));
                    }

                    @Override
                    protected void onFail(NetError error) {
                        callBack.onError(error.getMessage());
                    }
                });
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callBack) {

    }

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        // The url is given as both of the first two arguments, and the target path is fileName
        // joined under path.
        DownloadUtil.getInstance().downloadFile(url, url, new File(path, fileName).getPath(), new DownloadListener() {
            @Override
            public void onStart() {
                callback.onBefore();
            }

            @Override
            public void onFinish(File file) {
                callback.onResponse(file);
            }

            @Override
            public void onProgress(int progress, long total) {
                // Dividing by 100 as a float scales progress down, so 45 reaches the callback as
                // 0.45.
                callback.onProgress(progress / 100f, total);
            }

            @Override
            public void onFailed(String msg) {
                callback.onError(msg);
            }
        });
    }
}
