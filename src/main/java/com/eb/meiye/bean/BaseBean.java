package com.eb.meiye.bean;

/**
 * The envelope every API answer shares: code (200 success, 401 no valid token) and a message to
 * show. Screens parse a body as this first and as their own bean only on success.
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
