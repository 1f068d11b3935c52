// Replacement for XDroidMvp's Kits (library not served), with the members this app's copy of the library has.
package cn.droidlover.xdroidmvp.kit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Kits {

    public static class Package {
        public static String getVersionName(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }

    public static class Date {
        private static final String YMD = "yyyy-MM-dd";

        // null when the text is not yyyy-MM-dd
        public static java.util.Date parseYmd(String text) {
            if (text == null) {
                return null;
            }
            try {
                return new SimpleDateFormat(YMD, Locale.getDefault()).parse(text);
            } catch (ParseException e) {
                return null;
            }
        }

        public static String getYmd(long millis) {
            return new SimpleDateFormat(YMD, Locale.getDefault()).format(new java.util.Date(millis));
        }
    }

    public static class Empty {
        public static final String EmptyStr = "";
    }

    public static class Pic {
        // Saves the bitmap as <name>.jpg in the public Pictures folder and tells the gallery about it.
        public static File saveMyBitmap(Context context, String name, Bitmap bitmap) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(dir, name + ".jpg");
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                return null;
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return file;
        }
    }
}
