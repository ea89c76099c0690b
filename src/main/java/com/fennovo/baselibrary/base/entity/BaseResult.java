package com.fennovo.baselibrary.base.entity;

/**
 * Response envelope of every API call: code 1 means success, content is the payload.
 */
public class BaseResult<T> extends BaseEntity {

    /**
     * Stays 0 when not set, which is not the success code 1.
     */
    private int code;
    private String message;
    private T content;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getContent() {
        return content;
    }
}
