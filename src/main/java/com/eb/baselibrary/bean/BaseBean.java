package com.eb.baselibrary.bean;

/**
 * The reply envelope {code, message}; the data part is read by the specific beans.
 */
public class BaseBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
