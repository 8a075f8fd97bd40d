// Stand-in for the Easemob helpdesk EaseUI com.hyphenate.helpdesk.easeui.util.IntentBuilder (not
// served): builds the Intent that opens the chat screen with the service number, title and the
// nickname setting as extras.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

public class IntentBuilder {

    private final Context context;
    private Class<?> targetClass;
    private String serviceIMNumber;
    private String titleName;
    private boolean showUserNick;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        return this;
    }

    public Intent build() {
        if (targetClass == null) {
            throw new IllegalStateException("target class not set");
        }
        return new Intent(context, targetClass)
                .putExtra("im_service_number", serviceIMNumber)
                .putExtra("title_name", titleName)
                .putExtra("show_user_nick", showUserNick);
    }
}
