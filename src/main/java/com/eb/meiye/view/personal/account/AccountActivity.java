package com.eb.meiye.view.personal.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;

/**
 * 账号中心: no menu of the app names it; the screen tells that the function is not open yet.
 */
public class AccountActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AccountActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_function_building);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }

    @Override
    protected String setTitleText() {
        return "账号中心";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
