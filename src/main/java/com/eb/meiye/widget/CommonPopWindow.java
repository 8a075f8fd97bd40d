/*
 * Shows a text bubble next to a view. The Builder collects focus, outside-touch, dimming and
 * layout options; showAsUpXY inflates one PopupWindow on its first call and reuses it, setting the
 * text and posting the show to the given handler. When dimming is on, the showing activity's
 * window alpha is lowered. The dismiss listener or dismissSinple restores it, and darkened
 * remembers which activity to restore.
 */
package com.eb.meiye.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eb.meiye.R;

/**
 * 提示气泡: 用 Builder 设置布局和行为, showAsUpXY 把一段文字显示在控件附近
 * (布局里 id 为 tv_pop_content 的 TextView 显示文字)
 */
public class CommonPopWindow {
    private static final float DARK_ALPHA = 0.7f;

    private final Builder builder;
    private PopupWindow popupWindow;
    /**
     * The activity whose window was dimmed, or null. It is cleared on restore, so a second restore
     * does nothing.
     */
    private Activity darkened;

    private CommonPopWindow(Builder builder) {
        this.builder = builder;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * 以 anchor 左下角为基准偏移 (xOff, yOff) 显示, yOff 为负时显示在控件上方. 显示经 handler 投递,
     * 界面还没挂到窗口时也能显示
     *
     * @param gravity 与 anchor 的对齐方式, 0 为左对齐
     */
    public CommonPopWindow showAsUpXY(Handler handler, View anchor, int xOff, int yOff, int gravity, String text) {
        if (popupWindow == null) {
            // Window settings are applied only here, on the first call. Later Builder changes to
            // the layout, focus or outside touch are ignored, while the dim option is read on
            // every show.
            View content = LayoutInflater.from(anchor.getContext()).inflate(builder.layoutRes, null);
            popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(builder.focusable);
            popupWindow.setOutsideTouchable(builder.outsideTouchable);
            // A non-null background lets outside touches dismiss the window on older Android
            // versions.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOnDismissListener(this::restoreBackground);
        }
        // The text is set before posting, so a show that is already pending displays the latest
        // text.
        TextView tv = popupWindow.getContentView().findViewById(R.id.tv_pop_content);
        if (tv != null) {
            tv.setText(text);
        }
        handler.post(() -> {
            Activity activity = activityOf(anchor.getContext());
            // These checks run again when the post executes. The window may already be up from an
            // earlier call, or the activity may be finishing, and showing on a finishing activity
            // can fail.
            if (popupWindow == null || popupWindow.isShowing() || activity == null || activity.isFinishing()) {
                return;
            }
            popupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
            if (builder.backgroundDark) {
                // Stored so the dismiss listener can undo the dim without needing the anchor.
                darkened = activity;
                setAlpha(activity, DARK_ALPHA);
            }
        });
        return this;
    }

    public boolean isShow() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * 直接关闭(不带动画), 页面销毁时调用
     */
    public void dismissSinple() {
        if (popupWindow != null) {
            // Clearing the animation style makes the dismiss immediate.
            popupWindow.setAnimationStyle(0);
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        // This runs here as well as from the dismiss listener; the null check in restoreBackground
        // makes the second call a no-op.
        restoreBackground();
    }

    private void restoreBackground() {
        if (darkened != null) {
            setAlpha(darkened, 1f);
            darkened = null;
        }
    }

    private static void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private static Activity activityOf(Context context) {
        // Unwraps ContextWrapper layers until it finds an Activity, for example a view inflated
        // with a themed wrapper. It returns null for application or other non-Activity contexts.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class Builder {
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        private boolean backgroundDark;
        private int layoutRes = R.layout.pop_right_or_left;

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public Builder setView(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public CommonPopWindow build() {
            return new CommonPopWindow(this);
        }
    }
}
