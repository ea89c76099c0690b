// Stand-in for MMKV (com.tencent:mmkv): the real library stores through native code that cannot run on
// a desktop JVM. This one keeps the same key-value store in the application's SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    private static final String DEFAULT_ID = "mmkv.default";

    private static Context sContext;
    private static MMKV sDefault;

    private final SharedPreferences mPrefs;

    private MMKV(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    /** Keeps the application context; must run before defaultMMKV(). */
    public static void initialize(Context context) {
        // Returns nothing here, unlike MMKV, whose initialize returns its root directory.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sDefault = null;
    }

    public static synchronized MMKV defaultMMKV() {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (sDefault == null) {
            sDefault = new MMKV(sContext.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE));
        }
        return sDefault;
    }

    public boolean encode(String key, String value) {
        return mPrefs.edit().putString(key, value).commit();
    }

    /** The stored string, or null when the key was never written. */
    public String decodeString(String key) {
        return mPrefs.getString(key, null);
    }
}
