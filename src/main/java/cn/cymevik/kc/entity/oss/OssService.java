/*
 * Wraps an OSS client and a bucket name to upload local files asynchronously. asyncPutImage builds
 * a put request and hands it to the client. The client's completion callback reposts the success
 * or failure onto the main looper, where the currently set callback, if any, receives it. The
 * callback field is read at delivery time, so a callback set after the upload started still gets
 * the result.
 */
package cn.cymevik.kc.entity.oss;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads files to one bucket. The completion callback is called on the main thread.
 */
public class OssService {

    private final OSS oss;
    private final String bucket;
    /**
     * Bound to the main looper so that the results reach the callback on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback;

    public OssService(OSS oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
    }

    public void setOssCompletedCallback(OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        this.callback = callback;
    }

    /**
     * Uploads the local file under objectKey.
     */
    public void asyncPutImage(String objectKey, String localFilePath) {
        // The object key is the file's name inside the bucket, so uploading twice under one key
        // replaces the stored object.
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, localFilePath);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked at delivery because no callback may be set; in that case the
                        // result is dropped.
                        if (callback != null) callback.onSuccess(request, result);
                    }
                });
            }

            @Override
            public void onFailure(final PutObjectRequest request, final ClientException clientException,
                                  final ServiceException serviceException) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onFailure(request, clientException, serviceException);
                    }
                });
            }
        });
    }
}
