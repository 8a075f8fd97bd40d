/*
 * Binds the login screen's widgets from a root view into the target activity's fields, and sends
 * clicks on five of them to the activity's single onViewClicked handler through debounced
 * listeners. The constructor finds each required view, casts it to its widget type, and keeps each
 * clickable view in a field so unbind can later detach its listener. unbind may run only once
 * after construction: it clears the activity's widget fields and all five click listeners.
 */
package com.eb.meiye.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value marks the bindings as already cleared.
     */
    private LoginActivity target;

    /**
     * These references exist only so unbind can remove the listeners it set on these views.
     */
    private View view7f090089;
    private View view7f0904c5;
    private View view7f09008f;
    private View view7f0904ce;
    private View view7f0904c4;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set, or the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        View view;
        // The description string appears in the library's error message if the id is not found,
        // and names both the field and the click method bound to this view.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        view7f0904c5 = view;
        // The debouncing base class collapses rapid repeated taps into one doClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five clickable views share this handler, so onViewClicked must tell them
                // apart by the id of v.
                target.onViewClicked(v);
            }
        });
        target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_forgetPwd, "field 'tvForgetPwd' and method 'onViewClicked'");
        target.tvForgetPwd = Utils.castView(view, R.id.tv_forgetPwd, "field 'tvForgetPwd'", TextView.class);
        view7f0904c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        view7f090089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onViewClicked'");
        target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", Button.class);
        view7f09008f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_kefu, "field 'tvKefu' and method 'onViewClicked'");
        target.tvKefu = Utils.castView(view, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
        view7f0904ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means a failure below still leaves the binding marked as
        // cleared.
        this.target = null;

        target.editPhone = null;
        target.editCode = null;
        target.tvGetCode = null;
        target.check = null;
        target.tvForgetPwd = null;
        target.btnLogin = null;
        target.btnRegist = null;
        target.tvKefu = null;

        // Removing each listener releases the anonymous class that captured the activity.
        view7f0904c5.setOnClickListener(null);
        view7f0904c5 = null;
        view7f0904c4.setOnClickListener(null);
        view7f0904c4 = null;
        view7f090089.setOnClickListener(null);
        view7f090089 = null;
        view7f09008f.setOnClickListener(null);
        view7f09008f = null;
        view7f0904ce.setOnClickListener(null);
        view7f0904ce = null;
    }
}
