/*
 * Wraps the default SharedPreferences with one static getter and setter per type, and each call
 * fetches the preferences through the application context. Writes use apply, so readers see them
 * at once while the disk write happens later. putObject and getObject store an object as two
 * strings: its JSON under the key and its class name under the key plus "_class". Both strings
 * must be present to read the object back.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

/**
 * Static access to the app's settings, kept in the default SharedPreferences. Objects are stored
 * as Gson JSON beside the name of their class.
 */
public class SpUtils {

    /**
     * Suffix for the second key, which holds the class name: "user" pairs with "user_class".
     */
    private static final String CLASS_SUFFIX = "_class";

    private static SharedPreferences getSp(Context context) {
        // The application context gives the same preferences from any Activity without holding on
        // to that Activity.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory now and writes to disk in the background, without reporting
        // failure.
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * Returns null when the key was never written.
     */
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    /**
     * getInt and getLong read a number stored by either putInt or putLong: HostFragment keeps
     * "SHOW_TASKSUC_DIALOG_LASTDAY" as a long, NewHostFragment as an int.
     */
    public static int getInt(Context context, String key) {
        // getAll returns the stored type as it is, so both a Long and an Integer pass the Number
        // check. A missing key or another type gives 0, and intValue keeps only the low 32 bits of
        // a larger long.
        Object value = getSp(context).getAll().get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public static void putLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        Object value = getSp(context).getAll().get(key);
        // A missing key or a non-number value gives 0.
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // Returns false for a missing key; a key holding another type throws ClassCastException.
        return getSp(context).getBoolean(key, false);
    }

    public static void putObject(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value == null) {
            // Passing null clears both keys, so getObject returns null afterwards.
            editor.remove(key).remove(key + CLASS_SUFFIX);
        } else {
            editor.putString(key, new Gson().toJson(value));
            // The runtime class is stored, so a subclass is read back as itself rather than as a
            // declared supertype.
            editor.putString(key + CLASS_SUFFIX, value.getClass().getName());
        }
        editor.apply();
    }

    /**
     * Returns the object stored by putObject, or null when nothing was stored.
     */
    public static Object getObject(Context context, String key) {
        SharedPreferences sp = getSp(context);
        String json = sp.getString(key, null);
        String className = sp.getString(key + CLASS_SUFFIX, null);
        if (json == null || className == null) {
            return null;
        }
        try {
            // Gson rebuilds the object as the stored class. A class name that no longer resolves
            // gives null instead of an exception.
            return new Gson().fromJson(json, Class.forName(className));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
