/*
 * Base activity that shows toasts through SmartToast. It keeps one loading dialog, created on
 * first use and then reused, and dismisses it in onDestroy.
 */
package com.eb.baselibrary.view;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.coder.zzq.smartshow.dialog.LoadingDialog;
import com.coder.zzq.smartshow.toast.SmartToast;

/**
 * Toasts and the shared loading dialog of every base screen.
 */
public class BaseToastActivity extends AppCompatActivity {

    private LoadingDialog mLoadingDialog;//公用progress

    public void showProgressDialog() {
        // Showing is skipped once the activity is finishing or destroyed.
        if (isActivityFinish()) return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog().large().withMsg(true).message("正在加载");
        }
        // The isShowing check keeps a repeated call from showing the same dialog again.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.showInActivity(this);
        }
    }

    public void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public boolean isActivityFinish() {
        return isFinishing() || isDestroyed();
    }

    /**
     * Null or empty messages show nothing; the same applies to the other toast methods.
     */
    public void showErrorToast(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        SmartToast.error(msg);
    }

    public void showSuccessToast(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        SmartToast.success(msg);
    }

    public void showTipToast(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        SmartToast.warning(msg);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog is not left showing over a destroyed
        // activity.
        dismissProgressDialog();
        super.onDestroy();
    }
}
