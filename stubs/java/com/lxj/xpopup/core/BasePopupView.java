// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (not served): a view laid over the
// activity's window on show() and taken off on dismiss(). Its content is built once, before the
// first show (onCreate); onShow runs on every show. The back key closes it unless the callback
// keeps it open.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.SimpleCallback;

public abstract class BasePopupView extends FrameLayout {

    protected boolean dismissOnBackPressed = true;
    protected boolean dismissOnTouchOutside = true;
    protected boolean requestFocus = true;
    protected View atView;
    protected SimpleCallback callback;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
    }

    public void setup(boolean dismissOnBackPressed, boolean dismissOnTouchOutside, boolean requestFocus, View atView, SimpleCallback callback) {
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.requestFocus = requestFocus;
        this.atView = atView;
        this.callback = callback;
    }

    protected abstract int getImplLayoutId();

    /** Builds the popup's own frame around the content of getImplLayoutId(). */
    protected abstract void initPopupContent();

    /** Where the popup stands inside the window's content frame. */
    protected abstract FrameLayout.LayoutParams getPopupLayoutParams(ViewGroup window);

    protected void onCreate() {
    }

    protected void onShow() {
    }

    public BasePopupView show() {
        Activity activity = activityOf(getContext());
        if (showing || activity == null || activity.isFinishing()) {
            return this;
        }
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        if (callback != null) {
            callback.beforeShow();
        }
        ViewGroup window = activity.findViewById(android.R.id.content);
        window.addView(this, getPopupLayoutParams(window));
        showing = true;
        if (requestFocus) {
            setFocusableInTouchMode(true);
            requestFocus();
        }
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing) {
            if (event.getAction() == KeyEvent.ACTION_UP
                    && !(callback != null && callback.onBackPressed()) && dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
