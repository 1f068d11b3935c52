/*
 * Downloads one file to disk and reports progress. downloadFile calls the listener's onStart on
 * the caller's thread, then runs the request on RxJava's IO scheduler and writes the body through
 * ProgressStream into filePath. It reports onFinish or onFailed back on the main looper.
 * ProgressStream counts bytes as they are read and posts each new whole percentage.
 */
package cn.cymevik.kc.entity.update;

import android.os.Handler;
import android.os.Looper;

import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.update.UpdateApi;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Streams a file download (the update APK) to disk through UpdateApi.downloadFile on the IO
 * scheduler. The listener is called on the main thread.
 */
public class DownloadUtil {

    private static DownloadUtil instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two threads asking at once still share one instance.
     */
    public static synchronized DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * Downloads url into the file filePath; the request goes through a client for baseUrl's host.
     */
    public void downloadFile(final String baseUrl, final String url, final String filePath, final DownloadListener listener) {
        // Called before the download is scheduled, so it comes before every posted callback.
        listener.onStart();
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    String host = HttpUrl.get(baseUrl).resolve("/").toString();
                    Response<ResponseBody> response = XApi.getInstance().getRetrofit(host, false)
                            .create(UpdateApi.class).downloadFile(url).execute();
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        failed(listener, "下载失败(" + response.code() + ")");
                        return;
                    }
                    // contentLength is -1 when the server sends no length; in that case the size
                    // check below is skipped and no progress is reported.
                    long total = body.contentLength();
                    final File file = FileUtil.writeFile(filePath, new ProgressStream(body.byteStream(), total, listener));
                    // FileUtil returns null on a read or write error; a short or missing file is also checked here.
                    if (file == null || !file.exists() || (total >= 0 && file.length() != total)) {
                        // For example, a declared length of 1000 bytes with 900 bytes on disk ends
                        // here.
                        failed(listener, "下载失败");
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(file);
                        }
                    });
                } catch (Exception e) {
                    // Any exception ends in onFailed with its message appended, including OkHttp
                    // rejecting a malformed baseUrl and a network error.
                    failed(listener, "下载失败:" + e.getMessage());
                }
            }
        });
    }

    private void failed(final DownloadListener listener, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(msg);
            }
        });
    }

    /**
     * Reports the percentage read each time it grows (only when the length is known).
     */
    private class ProgressStream extends FilterInputStream {
        private final long total;
        private final DownloadListener listener;
        private long read;
        /**
         * Starts at -1 so that the first counted chunk posts an update even at 0%.
         */
        private int percent = -1;

        ProgressStream(InputStream in, long total, DownloadListener listener) {
            super(in);
            this.total = total;
            this.listener = listener;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            // Only this three-argument read is counted; single-byte read() calls pass through
            // uncounted.
            int count = super.read(b, off, len);
            // count is -1 at the end of the stream and total is -1 when the length is unknown;
            // either skips the update.
            if (count > 0 && total > 0) {
                read += count;
                // Multiplying before dividing yields whole percentages: 512 of 2048 bytes gives
                // 25.
                final int now = (int) (read * 100 / total);
                // An update is posted only when the percentage changes, so at most 101 posts go
                // out, not one per chunk.
                if (now != percent) {
                    percent = now;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(now, total);
                        }
                    });
                }
            }
            return count;
        }
    }
}
