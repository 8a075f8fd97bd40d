/*
 * Screen showing the app's installed version: launch starts it, onCreate sets the layout, and
 * initData reads versionName from the package manager and writes it after a fixed prefix into
 * tvVersion before hiding the loading layout.
 */
package com.eb.meiye.view.personal.about;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;

/**
 * About the app: its name, the installed version and what it does.
 */
public class AboutUsActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void initData() {
        // Starts empty, so a failed lookup of the app's own package still leaves a label with just
        // the prefix and the V.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        ((TextView) findViewById(R.id.tvVersion)).setText("当前版本 V" + version);
        hideLoadingLayout();
    }

    @Override
    protected String setTitleText() {
        return "关于我们";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
