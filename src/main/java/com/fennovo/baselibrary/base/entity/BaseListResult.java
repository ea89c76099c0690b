package com.fennovo.baselibrary.base.entity;

import java.util.List;

/**
 * One page of a list: the rows plus the page numbers; a next page exists while
 * current_page < last_page.
 */
public class BaseListResult<T> extends BaseEntity {

    private List<T> content;
    /**
     * Both default to 0 when not set, and 0 < 0 means no next page.
     */
    private int current_page;
    private int last_page;

    public List<T> getContent() {
        return content;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }
}
