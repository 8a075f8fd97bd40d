/*
 * Turns a request failure into one user-facing message, chosen once in the constructor by the
 * throwable's type.
 */
package com.eb.meiye.network;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import com.google.gson.JsonParseException;

/**
 * A failed request (no answer, an HTTP error or an unreadable body), with a message to show.
 */
public class ErrorInfo {

    private final String errorMsg;

    public ErrorInfo(Throwable throwable) {
        // Checked before the IOException case because these three exceptions are IOException
        // subclasses and would otherwise get the generic network text.
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            errorMsg = "网络连接失败，请稍后再试";
        } else if (throwable instanceof SocketTimeoutException) {
            errorMsg = "网络连接超时";
        } else if (throwable instanceof JsonParseException) {
            errorMsg = "数据解析失败";
        } else if (throwable instanceof IOException) {
            errorMsg = "网络异常";
        } else {
            // Any other throwable, or null, shows its own message, falling back to the
            // unknown-error text when there is none.
            errorMsg = throwable == null || throwable.getMessage() == null ? "未知错误" : throwable.getMessage();
        }
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
