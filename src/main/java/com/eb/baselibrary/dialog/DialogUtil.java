/*
 * Builds and shows dialogs from bundled layouts, or from a layout the caller supplies through
 * InitDialogView. Most go through centerDialog, which sets the theme and the cancel flags and
 * centers the window at 80% of the screen width. The bottom dialog repeats that setup with bottom
 * gravity and full width. Each method wires buttons and the dismiss listener and calls show()
 * last, so everything is in place before the dialog appears.
 */
package com.eb.baselibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.eb.baselibrary.R;

/**
 * The app's dialogs. Button texts: cancel() is the left button, confirm() the right (or only) one;
 * a button click closes the dialog first and then calls the listener. onDismiss() is called
 * whenever the dialog closes.
 */
public class DialogUtil {

    /**
     * All three methods must be implemented, even for one-button dialogs; showOKDialog never calls
     * cancel().
     */
    public interface DialogClickLisenter {
        void confirm();

        void cancel();

        void onDismiss();
    }

    /**
     * Privacy dialog: cancel = 不同意, confirm = 同意, openRule1 = 用户协议, openRule2 = 隐私协议. The
     * dialog itself is handed over; the two links leave it open.
     */
    public interface DialogClickLisenterYS {
        /**
         * None of these callbacks closes the dialog, so an implementation that wants it gone must
         * call dismiss() on the dialog it receives.
         */
        void cancel(Dialog dialog);

        void confirm(Dialog dialog);

        void openRule1(Dialog dialog);

        void openRule2(Dialog dialog);

        void onDismiss();
    }

    /**
     * A dialog with the caller's own layout: initView binds its views.
     */
    public interface InitDialogView {
        int getLayoutId();

        /**
         * initView runs after inflation but before show(), so it can fill views and set listeners.
         * Keep the dialog to dismiss it from those listeners, since showShowViewDialog returns
         * nothing.
         */
        void initView(Dialog dialog, View view);

        void onDismiss();
    }

    // 单按钮提示框，按钮回调 confirm()；返回已显示的对话框，可再次 show()
    public static Dialog showOKDialog(Context context, String title, String content, String btnText, DialogClickLisenter l) {
        // With a null parent, the root's own layout_width and layout_height are not applied; the
        // window size from centerDialog decides the dialog's size.
        View view = LayoutInflater.from(context).inflate(R.layout.base_dialog_ok, null);
        Dialog dialog = centerDialog(context, view, true);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(content);
        TextView tvConfirm = view.findViewById(R.id.tv_dialog_confirm);
        tvConfirm.setText(btnText);
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            l.confirm();
        });
        // This also fires for back presses and outside touches, which call neither confirm() nor
        // cancel().
        dialog.setOnDismissListener(d -> l.onDismiss());
        dialog.show();
        return dialog;
    }

    public static void showDefaultDialog(Context context, String title, String content, String cancelText, String confirmText,
                                         int cancelColor, int confirmColor, DialogClickLisenter l) {
        // Always cancelable, with fixed title and content colors; only the button texts and colors
        // come from the caller.
        showTwoBtnDialog(context, true, title, Color.parseColor("#333333"), content, Color.parseColor("#666666"),
                cancelText, cancelColor, confirmText, confirmColor, l);
    }

    // 双按钮对话框：cancelText 按钮回调 cancel()，confirmText 按钮回调 confirm()
    public static void showTwoBtnDialog(Context context, boolean cancelable, String title, int titleColor, String content,
                                        int contentColor, String cancelText, int cancelColor, String confirmText,
                                        int confirmColor, DialogClickLisenter l) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_dialog_two_btn, null);
        // cancelable controls both the back key and outside touches, because centerDialog passes
        // it to setCancelable and setCanceledOnTouchOutside.
        Dialog dialog = centerDialog(context, view, cancelable);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(title);
        tvTitle.setTextColor(titleColor);
        TextView tvContent = view.findViewById(R.id.tv_dialog_content);
        tvContent.setText(content);
        tvContent.setTextColor(contentColor);
        TextView tvCancel = view.findViewById(R.id.tv_dialog_cancel);
        tvCancel.setText(cancelText);
        tvCancel.setTextColor(cancelColor);
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            l.cancel();
        });
        TextView tvConfirm = view.findViewById(R.id.tv_dialog_confirm);
        tvConfirm.setText(confirmText);
        tvConfirm.setTextColor(confirmColor);
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            l.confirm();
        });
        dialog.setOnDismissListener(d -> l.onDismiss());
        dialog.show();
    }

    // 从底部弹出的自定义布局对话框，宽度铺满
    public static Dialog showBottomToTopDialog(Activity activity, boolean cancelable, InitDialogView initDialogView) {
        View view = LayoutInflater.from(activity).inflate(initDialogView.getLayoutId(), null);
        // Same setup as centerDialog, except the window is placed at the bottom and spans the full
        // width.
        Dialog dialog = new Dialog(activity, R.style.myDialogTheme);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The returned dialog lets the caller close it later from outside initView.
        initDialogView.initView(dialog, view);
        dialog.setOnDismissListener(d -> initDialogView.onDismiss());
        dialog.show();
        return dialog;
    }

    public static void showViewDialog(Activity activity, InitDialogView initDialogView) {
        showShowViewDialog(activity, true, initDialogView);
    }

    // 居中的自定义布局对话框
    public static void showShowViewDialog(Activity activity, boolean cancelable, InitDialogView initDialogView) {
        View view = LayoutInflater.from(activity).inflate(initDialogView.getLayoutId(), null);
        Dialog dialog = centerDialog(activity, view, cancelable);
        initDialogView.initView(dialog, view);
        dialog.setOnDismissListener(d -> initDialogView.onDismiss());
        dialog.show();
    }

    // 隐私政策：同意 confirm(dialog)，不同意 cancel(dialog)，两个协议链接不关闭对话框
    public static void showPrivacyPolicyDialog(Activity activity, DialogClickLisenterYS l) {
        View view = LayoutInflater.from(activity).inflate(R.layout.base_dialog_privacy, null);
        // With false, back and outside touches are ignored, so the user has to choose through the
        // dialog's own views.
        Dialog dialog = centerDialog(activity, view, false);
        view.findViewById(R.id.tv_dialog_rule1).setOnClickListener(v -> l.openRule1(dialog));
        view.findViewById(R.id.tv_dialog_rule2).setOnClickListener(v -> l.openRule2(dialog));
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> l.cancel(dialog));
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> l.confirm(dialog));
        dialog.setOnDismissListener(d -> l.onDismiss());
        dialog.show();
    }

    // 拒绝隐私政策后的确认：cancel() 退出应用，confirm() 返回查看
    public static void showNotPrivacyPolicyDialog(Activity activity, DialogClickLisenter l) {
        // Passes cancelable false, so back and outside touches do nothing and one of the two
        // buttons must be pressed.
        showTwoBtnDialog(activity, false, "温馨提示", Color.parseColor("#333333"),
                "您需要同意《用户协议》和《隐私协议》才能继续使用本应用。若您不同意，将无法使用本应用。",
                Color.parseColor("#666666"), "退出应用", Color.parseColor("#999999"), "查看协议",
                Color.parseColor("#DF0C75"), l);
    }

    private static Dialog centerDialog(Context context, View view, boolean cancelable) {
        Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // The cast rounds down: on a 1080 px wide screen the dialog is 864 px wide, and its
            // height follows the content.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        return dialog;
    }
}
