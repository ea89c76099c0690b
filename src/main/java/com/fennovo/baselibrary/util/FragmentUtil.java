package com.fennovo.baselibrary.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Null-safe lookups in a support FragmentManager.
 */
public class FragmentUtil {

    /**
     * The fragment currently in the container, or null.
     */
    public static Fragment findFragmentById(FragmentManager fm, int containerId) {
        if (fm == null) {
            return null;
        }
        return fm.findFragmentById(containerId);
    }

    /**
     * Same rule as findFragmentById: a null manager gives null instead of throwing.
     */
    public static Fragment findFragmentByTag(FragmentManager fm, String tag) {
        if (fm == null) {
            return null;
        }
        return fm.findFragmentByTag(tag);
    }
}
