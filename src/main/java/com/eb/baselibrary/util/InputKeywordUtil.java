/*
 * Closes the soft keyboard through the input method service using the view's window token. A null
 * context, view or service makes it return quietly, and flags 0 hide the keyboard however it was
 * opened.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputKeywordUtil {

    // 收起 view 所在窗口的软键盘
    public static void hideKeyword(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
