/*
 * Variant of the base screen that places the subclass layout inside a NestedScrollView below a
 * header with back arrow, title and right text; its loading layer comes from the base layout
 * itself. onCreate registers the activity, fixes portrait orientation, applies the status bar
 * style from setUi, sets the base layout and wires the header. The overridden setContentView then
 * adds the subclass layout, binds views and calls initData. Unlike BaseActivity it keeps no static
 * instance and has no network or no-data overlays.
 */
package com.eb.baselibrary.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.eb.baselibrary.R;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.StatusBarUtil;
import com.eb.baselibrary.widget.SignView;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseScrollActivity extends BaseToastActivity {

    private TextView tvTitle;
    private TextView tvRight;
    /**
     * Found in the base layout during onCreate, so these exist before setContentView is called.
     */
    ProgressBar loadingProgressBar;
    TextView tvLoadingText;
    private RelativeLayout ll_header;
    private NestedScrollView scrollView;
    private LinearLayout loadingLayout;
    private SignView signView;
    public View childView;

    //状态栏颜色 可见显示样式
    protected final int TRANSPARENCYBAR = 0;
    //更改状态栏颜色 可见显示样式
    protected final int SETSTATUSBARCOLOR = 1;
    //状态栏颜色 将变暗 可见显示样式
    protected final int STATUSBARLIGHTMODE = 2;
    //状态栏颜色 透明 可见显示样式
    protected final int STATUSBARDARKMODE = 3;
    //状态栏颜色 透明 显示为黑色风格
    protected final int TRANSPARENCYBARLIGHT = 4;

    public void logoutput(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStateBarUi(setUi());
        // super.setContentView sets the base layout; the override below would try to add it to
        // scrollView, which is not found yet.
        super.setContentView(R.layout.activity_base_main);
        ll_header = findViewById(R.id.ll_header);
        signView = findViewById(R.id.arrowView);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        scrollView = findViewById(R.id.scrollView);
        loadingLayout = findViewById(R.id.loadingLayout);
        loadingProgressBar = findViewById(R.id.loadingProgressBar);
        tvLoadingText = findViewById(R.id.tvLoadingText);

        EventBus.getDefault().register(this);
        initBaseView();
    }

    private void initBaseView() {
        // Runs inside onCreate, so the subclass's titleBarIsGone and setTitleText must not rely on
        // fields its own onCreate sets later; setTitleText is called twice and should return the
        // same value both times.
        ll_header.setVisibility(titleBarIsGone() ? View.GONE : View.VISIBLE);
        signView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onBackClick();
            }
        });
        tvTitle.setText(setTitleText() == null ? "" : setTitleText());
        tvRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onRightClick();
            }
        });
    }

    public void onRightClick() {
    }

    public void onBackClick() {
        finish();
    }

    abstract protected String setTitleText();

    protected int setUi() {
        return TRANSPARENCYBARLIGHT;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Must follow super.onCreate, which finds scrollView; a second call throws, because
        // NestedScrollView takes a single direct child. Inflating with no parent lets the params
        // below replace the root's layout size attributes.
        childView = getLayoutInflater().inflate(layoutResID, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView.addView(childView, params);
        // Binding precedes initData, so bound views are ready inside it.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * The loading views come from the base layout, so unlike BaseActivity these methods work right
     * after onCreate.
     */
    public void setLoadingError(String msg) {
        loadingProgressBar.setVisibility(View.GONE);
        tvLoadingText.setText(msg);
    }

    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingLayout() {
        loadingLayout.setVisibility(View.GONE);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    // 修改状态栏显示样式
    public void setStateBarUi(int stateBarUi) {
        // Same mapping as BaseActivity: constant fields serve as case labels, only
        // SETSTATUSBARCOLOR reads setStateBarColor, and any other value changes nothing.
        switch (stateBarUi) {
            case TRANSPARENCYBAR:
                StatusBarUtil.transparencyBar(this);
                break;
            case STATUSBARLIGHTMODE:
                StatusBarUtil.statusBarLightMode(this, StatusBarUtil.androidSystem(this));
                break;
            case STATUSBARDARKMODE:
                StatusBarUtil.statusBarDarkMode(this, StatusBarUtil.androidSystem(this));
                break;
            case SETSTATUSBARCOLOR:
                StatusBarUtil.setStatusBarColor(this, setStateBarColor());
                break;
            case TRANSPARENCYBARLIGHT:
                StatusBarUtil.transparencyBarLight(this);
                break;
            default:
                new RuntimeException("The status bar does not change.");
        }
    }

    /**
     * A color resource id passed to StatusBarUtil, used only when setUi returns SETSTATUSBARCOLOR.
     */
    protected int setStateBarColor() {
        return R.color.color;
    }

    abstract protected void initData();

    public abstract boolean titleBarIsGone();

    /**
     * Undoes the EventBus registration and the AppManager entry made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishActivity(this);
    }
}
