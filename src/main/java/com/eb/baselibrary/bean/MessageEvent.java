package com.eb.baselibrary.bean;

/**
 * EventBus message: a plain text that the receivers compare.
 */
public class MessageEvent {

    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
