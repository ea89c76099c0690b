/*
 * A raw HashMap with chainable add methods that skip null keys or values and store a non-empty
 * list as one comma-joined value.
 */
package com.fennovo.baselibrary.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("serial")
public class CGHashMap<K, V> extends HashMap {
    /**
     * 添加进Map
     */
    @SuppressWarnings("unchecked")
    public CGHashMap<K, V> add(K key, V value) {
        if (key != null && value != null) {
            this.put(key, value);
        }

        return this;
    }

    /**
     * 把一个List用逗号连接后添加进Map
     */
    @SuppressWarnings("unchecked")
    public CGHashMap<K, V> add(K key, List<V> values) {
        if (key != null && values != null && values.size() > 0) {
            // For example, the list a, b is stored as "a,b"; the String is cast to V unchecked.
            String value = TextUtils.join(",", values);
            this.put(key, (V) value);
        }

        return this;
    }
}
