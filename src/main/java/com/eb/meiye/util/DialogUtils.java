/*
 * Builds AlertDialogs on an Activity. Each show method first returns silently when the activity is
 * null, finishing or destroyed, then passes button clicks to a caller interface that may be null.
 * The login prompt is the only one with shared state: a static weak reference to the last one
 * shown, so it does not stack. Both list dialogs go through showList. The charge dialog builds its
 * layout in code and reports the checked radio button id as payType.
 */
package com.eb.meiye.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * App 里通用的提示框: 去登录、版本更新、开通会员、选择支付方式/选项、储值收款
 */
public class DialogUtils {

    /**
     * Started by class name through Intent.setClassName, so renaming that activity means changing
     * this string too; a wrong name only fails when the button is tapped, as
     * ActivityNotFoundException.
     */
    private static final String LOGIN_ACTIVITY = "com.eb.meiye.view.login.LoginActivity";

    /**
     * 储值收款的方式, 顺序即 payType(从 1 开始)
     */
    private static final String[] CHARGE_TYPES = {"现金", "支付宝", "微信", "银联", "其他"};

    /**
     * 同一时间只显示一个登录提示, 多个接口同时返回 401 时不会叠出多个框
     */
    private static WeakReference<Dialog> loginDialog;

    /**
     * Showing a dialog on a finishing or destroyed activity throws BadTokenException, so every
     * show path checks this first.
     */
    private static boolean unusable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 登录失效(401)时提示去登录, 确定后打开登录页
     */
    public static void showLoginDialog(Activity activity) {
        if (unusable(activity)) {
            return;
        }
        // The weak reference lets a dismissed dialog be collected. A cleared reference or a dialog
        // no longer showing both allow a new prompt.
        Dialog showing = loginDialog == null ? null : loginDialog.get();
        if (showing != null && showing.isShowing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("登录已失效，请先登录")
                .setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("去登录", (d, which) -> {
                    // 按类名打开, 登录页不必先于本类编译
                    activity.startActivity(new Intent().setClassName(activity, LOGIN_ACTIVITY));
                })
                .create();
        // This is static, so a prompt still showing on one activity also stops a prompt requested
        // by another activity.
        loginDialog = new WeakReference<>(dialog);
        dialog.show();
    }

    /**
     * Not cancelable, so back and outside taps do nothing; only the two buttons close it, and each
     * calls its own DialogInter method.
     */
    public static void showDefaultDialog(Activity activity, String title, String content,
                                         String cancelText, String confirmText, DialogInter inter) {
        if (unusable(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setNegativeButton(cancelText, (d, which) -> {
                    if (inter != null) {
                        inter.cancel();
                    }
                })
                .setPositiveButton(confirmText, (d, which) -> {
                    if (inter != null) {
                        inter.confirm();
                    }
                })
                .show();
    }

    /**
     * 非会员使用会员功能时提示开通, 确定后由调用方打开会员页
     */
    public static void showMemberDialog(Activity activity, onClick click) {
        if (unusable(activity)) {
            return;
        }
        // Unlike the other prompts this one stays cancelable, so closing it with back calls
        // nothing.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("该功能仅对会员开放，是否前往开通会员？")
                .setNegativeButton("取消", null)
                .setPositiveButton("去开通", (d, which) -> {
                    if (click != null) {
                        click.confirm();
                    }
                })
                .show();
    }

    /**
     * 选择支付方式, 回调选中的文字
     */
    public static void showPayDialog(List<String> list, Activity activity, onItemClick itemClick) {
        showList(activity, "选择支付方式", list, itemClick);
    }

    public static void showRecyclerViewDialog(List<String> list, Activity activity, onItemClick itemClick) {
        showList(activity, null, list, itemClick);
    }

    /**
     * A null list shows nothing; an empty list still opens the dialog with no rows.
     */
    private static void showList(Activity activity, String title, List<String> list, onItemClick itemClick) {
        if (unusable(activity) || list == null) {
            return;
        }
        // The array copy fixes the rows, so the tapped index still maps to the shown text even if
        // the caller changes the list later.
        String[] items = list.toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items, (d, which) -> {
                    if (itemClick != null) {
                        itemClick.onItem(items[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 储值收款: 显示应收金额, 选一种收款方式后确认. payType 从 1 开始, 依次为 现金 支付宝 微信 银联 其他
     */
    public static void showChargeDialog(Activity activity, String price, ChargeListener listener) {
        if (unusable(activity)) {
            return;
        }
        // 20dp in pixels: at density 3 this is 60px at the sides and 30px at the top.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                activity.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding / 2, padding, 0);

        TextView tvPrice = new TextView(activity);
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvPrice.setText("应收金额：￥" + (price == null ? "" : price));
        content.addView(tvPrice);

        RadioGroup group = new RadioGroup(activity);
        for (int i = 0; i < CHARGE_TYPES.length; i++) {
            RadioButton button = new RadioButton(activity);
            // Ids start at 1, so the checked id is the payType itself: 现金 is 1 and 其他 is 5.
            button.setId(i + 1);
            button.setText(CHARGE_TYPES[i]);
            group.addView(button, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Radio buttons cannot be unchecked by tapping, so with 现金 preselected the confirm button
        // reports an id from 1 to 5.
        group.check(1);
        content.addView(group);

        new AlertDialog.Builder(activity)
                .setTitle("选择收款方式")
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确认收款", (d, which) -> {
                    if (listener != null) {
                        // d is the AlertDialog itself, so the cast holds and the listener receives
                        // the dialog that was confirmed.
                        listener.onCharge(group.getCheckedRadioButtonId(), (Dialog) d);
                    }
                })
                .show();
    }

    /**
     * Callbacks for showDefaultDialog, one for each button.
     */
    public interface DialogInter {
        void confirm();

        void cancel();
    }

    public interface onClick {
        void confirm();
    }

    public interface onItemClick {
        void onItem(String text);
    }

    /**
     * payType follows the CHARGE_TYPES order, counted from 1.
     */
    public interface ChargeListener {
        void onCharge(int payType, Dialog dialog);
    }

    /**
     * 收款方式格子: 名称、图标、是否选中
     */
    public static class Item {
        private String str0;
        private int icon;
        private boolean is_select;

        public Item(String str0, int icon, boolean is_select) {
            this.str0 = str0;
            this.icon = icon;
            this.is_select = is_select;
        }

        public String getStr0() {
            return str0;
        }

        public int getIcon() {
            return icon;
        }

        public boolean isIs_select() {
            return is_select;
        }

        /**
         * This is the only setter: the name and icon are fixed when the Item is built.
         */
        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }
    }
}
