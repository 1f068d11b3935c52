// Replacement for AppUpdate's UpdateAppManager (library not served): asks the HttpManager for the
// version JSON, offers a newer version in a dialog and downloads it through the HttpManager.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.google.gson.Gson;
import com.vector.update_app.listener.ExceptionHandler;

import java.io.File;
import java.util.HashMap;

public class UpdateAppManager {
    private final Activity activity;
    private final String updateUrl;
    private final ExceptionHandler exceptionHandler;
    private final int themeColor;
    private final HttpManager httpManager;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        updateUrl = builder.updateUrl;
        exceptionHandler = builder.exceptionHandler;
        themeColor = builder.themeColor;
        httpManager = builder.httpManager;
    }

    /** Checks for a newer version; with showNoUpdate it also says when the app is up to date. */
    public void update(final boolean showNoUpdate) {
        httpManager.asyncGet(updateUrl, new HashMap<String, String>(), new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                UpdateAppBean bean;
                try {
                    bean = new Gson().fromJson(result, UpdateAppBean.class);
                } catch (RuntimeException e) {
                    handle(e);
                    return;
                }
                if (bean != null && "Yes".equals(bean.update)) {
                    showDialog(bean);
                } else if (showNoUpdate) {
                    Toast.makeText(activity, "已经是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                handle(new Exception(error));
            }
        });
    }

    /**
     * The offer here is a plain AlertDialog, while AppUpdate shows its own update dialog fragment.
     */
    private void showDialog(final UpdateAppBean bean) {
        String message = (bean.target_size != null ? "新版本大小：" + bean.target_size + "\n\n" : "")
                + (bean.update_log != null ? bean.update_log : "");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("是否升级到" + bean.new_version + "版本？")
                .setMessage(message)
                .setCancelable(!bean.constraint)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(bean);
                    }
                });
        if (!bean.constraint) {
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = builder.show();
        if (themeColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(themeColor);
        }
    }

    /**
     * The download here runs under a modal ProgressDialog and then starts the installer, while
     * AppUpdate downloads in its own background service.
     */
    private void download(UpdateAppBean bean) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        String url = bean.apk_file_url;
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMax(100);
        progress.setTitle("正在下载");
        progress.setCancelable(false);
        httpManager.download(url, dir.getAbsolutePath(), fileName, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                progress.show();
            }

            @Override
            public void onProgress(float fraction, long total) {
                progress.setProgress(Math.round(fraction * 100));
            }

            @Override
            public void onResponse(File file) {
                progress.dismiss();
                try {
                    // a file: Uri may not leave the app from Android 7; the manifest's FileProvider serves it
                    Uri apk = FileProvider.getUriForFile(activity, activity.getPackageName() + ".updateFileProvider", file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(apk, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(intent);
                } catch (RuntimeException e) {
                    handle(e);
                }
            }

            @Override
            public void onError(String error) {
                progress.dismiss();
                Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                handle(new Exception(error));
            }
        });
    }

    private void handle(Exception e) {
        if (exceptionHandler != null) {
            exceptionHandler.onException(e);
        }
    }

    public static class Builder {
        private Activity activity;
        private String updateUrl;
        private ExceptionHandler exceptionHandler;
        private int themeColor;
        private HttpManager httpManager;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder handleException(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
