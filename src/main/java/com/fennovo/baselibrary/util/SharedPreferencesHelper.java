package com.fennovo.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one SharedPreferences file. Values are kept as strings (the callers store
 * strings only).
 */
public class SharedPreferencesHelper {

    private SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value's string form; null removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // apply() writes to disk in the background. A read right after already sees the new value.
        editor.apply();
    }

    /**
     * The stored string, or defaultObject when the key is absent.
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        if (!sharedPreferences.contains(key)) {
            return defaultObject;
        }
        // Values are stored as strings, so this returns a String whatever the type of
        // defaultObject. For example, put(k, 5) reads back as "5".
        return sharedPreferences.getString(key, null);
    }
}
