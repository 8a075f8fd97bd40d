/*
 * Lets an activity show one OK dialog that is built through DialogUtil on first use and reused
 * afterwards.
 */
package com.eb.baselibrary.view;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.eb.baselibrary.dialog.DialogUtil;

public class BaseTokenInvalidActivity extends AppCompatActivity {

    Dialog tokenInvalidDialog;

    /**
     * Repeated calls reuse the same Dialog and show it only when hidden, so copies never stack;
     * the listener callbacks do nothing here.
     */
    public void showTokenInvalidDialog() {
        if (tokenInvalidDialog == null) {
            tokenInvalidDialog = DialogUtil.showOKDialog(this, "提示", "该账号在其他设备登录", "确定", new DialogUtil.DialogClickLisenter() {
                @Override
                public void confirm() {
                }

                @Override
                public void cancel() {
                }

                @Override
                public void onDismiss() {
                }
            });
        }
        if (!tokenInvalidDialog.isShowing()) {
            tokenInvalidDialog.show();
        }
    }
}
