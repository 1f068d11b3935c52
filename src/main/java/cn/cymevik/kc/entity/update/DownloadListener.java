/*
 * Callbacks reporting a download's start, progress, finished file or failure.
 */
package cn.cymevik.kc.entity.update;

import java.io.File;

public interface DownloadListener {

    void onStart();

    void onFinish(File file);

    void onProgress(int progress, long total);

    void onFailed(String msg);
}
