/*
 * Creates one shared instance on first call, under a lock. The three public show methods all end
 * in the same private show, so they behave alike.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts; a missing context or an empty text shows nothing.
 */
public class ToastUtils {

    private static ToastUtils instance;

    public static synchronized ToastUtils getInstanse() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void showTipText(Context context, String text) {
        show(context, text);
    }

    public void showSuccessText(Context context, String text) {
        show(context, text);
    }

    public void showText(Context context, String text) {
        show(context, text);
    }

    private void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The toast is built on the application context, not on the context passed in.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
