package com.fennovo.baselibrary.util;

import java.util.List;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * Joins the items' string forms with the separator; a null or empty list gives "".
     * For example join([a, b], ",") is "a,b".
     */
    public static String join(List<?> list, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                // The separator goes only between items, never before the first or after the last.
                sb.append(separator);
            }
            // A null item is appended as "null".
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
