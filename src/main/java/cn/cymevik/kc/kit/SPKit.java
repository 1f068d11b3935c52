/*
 * Stores app settings and objects in one app-private SharedPreferences file through static helpers
 * for strings, booleans, longs and ints, plus serializable objects, lists and maps. Every call
 * goes through a preferences instance cached on first use, and every setter commits synchronously.
 * Objects are Java-serialized, Base64-encoded and written through putString; they are read back by
 * the reverse path through getString. The public object, list and map helpers print any failure
 * and return null rather than throw.
 */
package cn.cymevik.kc.kit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SPKit {
    public static final String FILE_NAME                = "share_data";
    public static final String TOKEN                   = "cymevikKc_token";
    public static final String USERINFO                = "cymevikKc_user";
    public static final String GUIDE_24                = "GUIDE_24";
    public static final String DATA_BOOKE_SHOW_TIME    = "cymevikKc_databookshowtime";
    public static final String PHONE                   = "cymevikKc_phone";
    public static final String WXCODE                   = "cymevikKc_wechat_code";

    /**
     * Cached from whichever context arrives first; later calls reuse it and ignore their own
     * context argument.
     */
    private static SharedPreferences mInstance;

    private static SharedPreferences getInstance(Context context) {
        if (mInstance == null) {
            // MODE_PRIVATE keeps the file readable only by this app's uid.
            mInstance = context.getSharedPreferences("SharePreferenceUtils", Context.MODE_PRIVATE);
        }
        return mInstance;
    }

    /**
     * String
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = SPKit.getInstance(context).edit();
        editor.putString(key, value);
        // commit() writes to disk on the calling thread before returning; its boolean result is
        // ignored.
        editor.commit();
    }

    public static String getString(Context context, String key) {
        // A missing key comes back as an empty string, not null, which get() uses to detect
        // absence.
        return SPKit.getInstance(context).getString(key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return SPKit.getInstance(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = SPKit.getInstance(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean value) {
        return SPKit.getInstance(context).getBoolean(key, value);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = SPKit.getInstance(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(Context context, String key, long value) {
        return SPKit.getInstance(context).getLong(key, value);
    }

    /**
     * int
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = SPKit.getInstance(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key, int value) {
        return SPKit.getInstance(context).getInt(key, value);
    }

    /**
     * Object
     */
    public static <T extends Serializable> void putObject(Context context, String key, T object) {
        // Failures are only printed; a null object writes nothing, so any earlier value under the
        // key stays.
        try {
            SPKit.put(context, key, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T extends Serializable> T getObject(Context context, String key) {
        T object = null;
        try {
            // T erases to Serializable, so this cast never fails here; a stored object of another
            // type throws ClassCastException at the caller's assignment instead.
            object = (T) SPKit.get(context, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * list
     */
    public static void putList(Context context, String key, List<? extends Serializable> list) {
        try {
            SPKit.put(context, key, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <E extends Serializable> List<E> getList(Context context, String key) {
        List<E> list = null;
        try {
            // Only the List type is checked at runtime; elements of an unexpected type fail later,
            // where the caller reads them.
            list = (List<E>) SPKit.get(context, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Map
     */
    public static <K extends Serializable, V extends Serializable> void putMap(Context context, String key, Map<K, V> map) {
        try {
            SPKit.put(context, key, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <K extends Serializable, V extends Serializable> Map<K, V> getMap(Context context, String key) {
        Map<K, V> map = null;
        try {
            map = (Map<K, V>) SPKit.get(context, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Returns early on null, so passing null never clears a key.
     */
    private static void put(Context context, String key, Object obj) throws IOException {
        if (null == obj) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(obj);
        // Base64.DEFAULT wraps output every 76 characters. For example, a 100-byte stream becomes
        // 136 characters on two lines, and decoding with DEFAULT accepts those breaks.
        String objectStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        // ByteArrayOutputStream.close has no effect and the bytes were already taken, so this
        // order loses nothing.
        baos.close();
        oos.close();
        SPKit.putString(context, key, objectStr);
    }

    private static Object get(Context context, String key) throws IOException,
            ClassNotFoundException {
        String wordBase64 = SPKit.getString(context, key);
        Object obj = null;
        // An absent key and a stored empty string both yield null.
        if (TextUtils.isEmpty(wordBase64)) {
            return obj;
        }
        // Text not written by put makes decoding or readObject throw. The public wrappers catch
        // any Exception, so callers just see null.
        byte[] objectBytes = Base64.decode(wordBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bis = new ByteArrayInputStream(objectBytes);
        ObjectInputStream ois = new ObjectInputStream(bis);
        obj = ois.readObject();
        bis.close();
        ois.close();
        return obj;
    }

    /**
     * remove all
     */
    public static void clear(Context context) {
        // Removes every key in the file, including token and user entries, and commits
        // synchronously.
        SPKit.getInstance(context).edit().clear().commit();
    }

    /**
     * judge key exist
     */
    public static boolean contains(Context context, String key) {
        // True even for a stored empty string, which get() would report as null.
        return SPKit.getInstance(context).contains(key);
    }
}
