package com.fennovo.baselibrary.base.entity;

/**
 * Response envelope of every API call: code 1 means success, content is the payload.
 */
public class BaseResult<T> extends BaseEntity {

    private int code;
    private String message;
    private T content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
