/*
 * Stores key-value pairs in two private preference files. Primitives and strings go in app_cache,
 * and other Serializable objects go Base64-serialised in app_cache_objects. put chooses the file
 * by the value's type and clears the key from the other file, so a key lives in only one file at a
 * time. get looks in the object file first, and all the put*, save*, getObject and readObject
 * names forward to put and get.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's key-value cache: primitives and strings in one preference file, other Serializable
 * objects (logged-in users, cached pages) serialised in a second one. Every name below reads or
 * writes the same store.
 */
public class CacheUtils {

    private static SharedPreferences values(Context context) {
        // The application context is used, so every caller reaches the same file.
        return context.getApplicationContext().getSharedPreferences("app_cache", Context.MODE_PRIVATE);
    }

    private static SharedPreferences objects(Context context) {
        return context.getApplicationContext().getSharedPreferences("app_cache_objects", Context.MODE_PRIVATE);
    }

    /**
     * Booleans, numbers and strings are kept as such; any other Serializable value as an object;
     * null removes the key.
     */
    public static void put(Context context, String key, Object value) {
        // A null value removes the key from both files.
        if (value == null) {
            remove(context, key);
            return;
        }
        SharedPreferences.Editor editor = values(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            // Any value not matched above, such as a Double, lands here and must be Serializable
            // or the cast throws ClassCastException. Its plain entry is removed so typed getters
            // no longer see an older value. Example: after put(key, 1.5d), getInt finds nothing
            // and returns its default.
            editor.remove(key).apply();
            // If serialize fails it returns null, and putString with null removes the key, so the
            // value is simply not stored.
            objects(context).edit().putString(key, serialize((Serializable) value)).apply();
            return;
        }
        editor.apply();
        // A stale object entry is cleared because get would otherwise return it ahead of the new
        // value.
        objects(context).edit().remove(key).apply();
    }

    public static Object get(Context context, String key) {
        // A key found in the object file that can't be deserialised returns null, and the plain
        // file is not consulted.
        String serialized = objects(context).getString(key, null);
        if (serialized != null) {
            return deserialize(serialized);
        }
        // getAll yields the stored Boolean, Integer, Long, Float or String, or null when the key
        // is absent.
        return values(context).getAll().get(key);
    }

    public static void remove(Context context, String key) {
        values(context).edit().remove(key).apply();
        objects(context).edit().remove(key).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // Typed getters read only the plain file, so a key stored as an object returns the
        // default, and a key stored as another type throws ClassCastException.
        return values(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return values(context).getInt(key, defValue);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return values(context).getString(key, defValue);
    }

    public static Object getObject(Context context, String key) {
        return get(context, key);
    }

    public static Object readObject(Context context, String key) {
        return get(context, key);
    }

    public static void putObject(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void saveObject(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void putValue(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void saveValue(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // The boolean is boxed to Boolean, so put stores it in the plain file.
        put(context, key, value);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        put(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    private static String serialize(Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // NO_WRAP keeps the serialised form on one line in the preference string.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.logError("缓存对象序列化失败: " + e);
            return null;
        }
    }

    private static Object deserialize(String serialized) {
        try {
            // Decoding uses the same NO_WRAP flag that serialize used to encode.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(serialized, Base64.NO_WRAP)));
            return in.readObject();
        } catch (Exception e) {
            LogUtils.logError("缓存对象读取失败: " + e);
            return null;
        }
    }
}
