/*
 * Starts an empty screen: launch opens it with a plain explicit intent that carries no extras,
 * onCreate sets the layout and binds views, and initData only hides the loading layout without
 * loading any data. The title text is null while the title bar stays visible.
 */
package com.eb.meiye.view.index.goods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;

public class PublicGoodActivityII extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, PublicGoodActivityII.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_good_i_i);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }
}
