/*
 * Gives screens built on it a shared frame: a header with back arrow, title and right-hand text,
 * plus overlay layers for loading, no network, no data and a building notice stacked over the
 * screen's own layout. onCreate sets up the header and status bar and registers with EventBus and
 * a soft keyboard listener. The overridden setContentView then places the subclass layout under
 * the header, adds the overlays, binds views and calls initData. Subclasses supply the title, the
 * header visibility and initData, and may override the click, refresh, event and keyboard-hide
 * hooks.
 */
package com.eb.baselibrary.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eb.baselibrary.R;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.LUtils;
import com.eb.baselibrary.util.NetWorkUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SoftKeyBoardListener;
import com.eb.baselibrary.util.StatusBarUtil;
import com.eb.baselibrary.widget.SignView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends BaseToastActivity {

    /**
     * Holds the most recently created BaseActivity. It is assigned in onCreate and cleared in
     * onDestroy when it still points at the destroyed activity.
     */
    private static BaseActivity instance;
    public ProgressBar loadingProgressBar;
    public TextView tvLoadingText;
    private TextView tvTitle, tvNoData, tvRefresh, tvRight;
    private RelativeLayout rlRoot;
    public RelativeLayout ll_header;
    private LinearLayout llNoNetWork, llNoData, llBuilding;
    /**
     * view is found as R.id.view in onCreate and is touched only by setLineViwGone; loadingLayout
     * exists only after setContentView has run.
     */
    private View loadingLayout, view;
    private SoftKeyBoardListener softKeyBoardListener;
    protected InputMethodManager inputMethodManager;
    private Unbinder bind;
    private SignView signView;
    /**
     * Root of the subclass layout inflated in setContentView; null until that call.
     */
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

    public BaseActivity() {
    }

    /**
     * Logs at error level whatever the message is, so these lines pass logcat filters that drop
     * lower levels.
     */
    public void logoutput(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Returns the BaseActivity created most recently, not necessarily the one in front; null
     * before any onCreate or after that activity is destroyed.
     */
    public static BaseActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded first so getInstance already returns this activity while the subclass hooks
        // called below run.
        instance = this;
        AppManager.getAppManager().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The status bar style comes from setUi, which subclasses override, and is applied before
        // the base layout is set.
        setStateBarUi(setUi());
        // super.setContentView is needed because this class's own override adds to rlRoot, which
        // is not found yet.
        super.setContentView(R.layout.activity_base_noscroll_main);
        ll_header = findViewById(R.id.ll_header);
        // Header height is the status bar height plus 44dp; for example a 72 px status bar and
        // 44dp converting to 132 px give a 204 px header.
        int statusBarHeight = DisplayUtil.getStatusBarHeightII(getApplicationContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight + DisplayUtil.dip2px(getApplicationContext(), 44));
        ll_header.setLayoutParams(params);
        signView = findViewById(R.id.arrowView);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        rlRoot = findViewById(R.id.rlRoot);
        view = findViewById(R.id.view);
        // Paired with the unregister in onDestroy; posted events reach Event on the main thread.
        EventBus.getDefault().register(this);
        initBaseView();
        // The listener is kept in a field for the life of the activity; only its hide callback is
        // used.
        softKeyBoardListener = new SoftKeyBoardListener(this);
        initKeyBoard();
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        LUtils.bind(this);
    }

    /**
     * Forwards only keyboard-hide events to onKeyBoardHide; show events and both heights are
     * ignored.
     */
    private void initKeyBoard() {
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                onKeyBoardHide();
            }
        });
    }

    /**
     * Runs inside onCreate, so the subclass's titleBarIsGone and setTitleText run before its own
     * onCreate body and must not depend on fields set there.
     */
    private void initBaseView() {
        ll_header.setVisibility(titleBarIsGone() ? View.GONE : View.VISIBLE);
        signView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onBackClick();
            }
        });
        // A null title becomes an empty string; setTitleText is evaluated twice here, so it should
        // have no side effects and return the same value both times.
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

    /**
     * The default back action only finishes the activity; override to intercept it.
     */
    public void onBackClick() {
        finish();
    }

    abstract protected String setTitleText();

    /**
     * Default style is TRANSPARENCYBARLIGHT (4); return another of the constants above to take a
     * different case in setStateBarUi.
     */
    protected int setUi() {
        return TRANSPARENCYBARLIGHT;
    }

    /**
     * Must be called by the subclass after super.onCreate, since it adds to rlRoot found there.
     * The content goes under the header and four overlay layers are added after it, so each later
     * layer draws above the content. All share one params object; the repeated addRule calls set
     * the same BELOW rule again.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the root's own layout size attributes give way to the params
        // passed to addView.
        childView = getLayoutInflater().inflate(layoutResID, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.ll_header);
        rlRoot.addView(childView, params);
        // 加载布局等待层
        loadingLayout = getLayoutInflater().inflate(R.layout.layout_loading, null);
        loadingProgressBar = loadingLayout.findViewById(R.id.loadingProgressBar);
        tvLoadingText = loadingLayout.findViewById(R.id.tvLoadingText);
        params.addRule(RelativeLayout.BELOW, R.id.ll_header);
        rlRoot.addView(loadingLayout, params);
        // 无网络等待层
        View noNetworkLayout = getLayoutInflater().inflate(R.layout.layout_no_network, null);
        View buildingLayout = getLayoutInflater().inflate(R.layout.layout_function_building, null);
        View noDataLayout = getLayoutInflater().inflate(R.layout.layout_no_data, null);
        llNoNetWork = noNetworkLayout.findViewById(R.id.llNoNetWork);
        llBuilding = buildingLayout.findViewById(R.id.llBuilding);
        llNoData = noDataLayout.findViewById(R.id.llNoData);
        tvRefresh = noNetworkLayout.findViewById(R.id.tvRefresh);
        tvNoData = noDataLayout.findViewById(R.id.tvNoData);
        params.addRule(RelativeLayout.BELOW, R.id.ll_header);
        rlRoot.addView(noNetworkLayout, params);
        rlRoot.addView(buildingLayout, params);
        rlRoot.addView(noDataLayout, params);
        // Building and no-data layers start hidden; the no-network layer is set by the online
        // check at the end.
        llBuilding.setVisibility(View.GONE);
        llNoData.setVisibility(View.GONE);
        tvRefresh.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onRefresh();
            }
        });
        // Binding comes after all layers are added and before initData, so bound subclass fields
        // are ready inside initData.
        bind = ButterKnife.bind(this);
        initData();
        // Checked once at setup; the overlay changes later only if the subclass calls
        // showNoNetWorkLayout or hideNoNetWorkLayout, for example from onRefresh.
        if (NetWorkUtil.isOnline(this)) {
            hideNoNetWorkLayout();
        } else {
            showNoNetWorkLayout();
        }
    }

    /**
     * Hook for the refresh button on the no-network layer; empty by default, so that layer stays
     * until the subclass hides it.
     */
    public void onRefresh() {

    }

    /**
     * loadingLayout and the other overlay fields are assigned only in setContentView, so these
     * show and hide methods need it to have run first.
     */
    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingLayout() {
        loadingLayout.setVisibility(View.GONE);
    }

    public void showNoNetWorkLayout() {
        llNoNetWork.setVisibility(View.VISIBLE);
    }

    public void hideNoNetWorkLayout() {
        llNoNetWork.setVisibility(View.GONE);
    }

    public void showNoData(String msg) {
        tvNoData.setText(msg);
        llNoData.setVisibility(View.VISIBLE);
    }

    public void hideNoData() {
        llNoData.setVisibility(View.GONE);
    }

    public void showFunctionBuild() {
        llBuilding.setVisibility(View.VISIBLE);
    }

    public void hideFunctionBuild() {
        llBuilding.setVisibility(View.GONE);
    }

    /**
     * Leaves the loading layer's visibility as it is, hides only the spinner and replaces the
     * text, so the message appears where the loading text was.
     */
    public void setLoadingError(String msg) {
        loadingProgressBar.setVisibility(View.GONE);
        tvLoadingText.setText(msg);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    /**
     * Same effect as setTitleText(String); both replace the header title text.
     */
    public void movingSetTitleText(final String title) {
        tvTitle.setText(title);
    }

    /**
     * Clears the header before adding the given view, which then fills it; the header keeps the
     * height set in onCreate.
     */
    public void setTitleBarView(View view) {
        ll_header.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ll_header.addView(view, params);
    }

    // 设置标题
    protected void setTitleText(final String title) {
        tvTitle.setText(title);
    }

    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setBackColor(int color) {
        signView.setColor(color);
    }

    public void setBarBackgroundColor(int color) {
        ll_header.setBackgroundColor(color);
    }

    public void setLineViwGone() {
        view.setVisibility(View.GONE);
    }

    // 修改状态栏显示样式
    public void setStateBarUi(int stateBarUi) {
        // The style constants are final fields with constant initializers, so Java accepts them as
        // case labels. Only SETSTATUSBARCOLOR reads setStateBarColor, and an unknown value leaves
        // the status bar unchanged.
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
     * Returns a color resource id, not a color value; it is read only when setUi returns
     * SETSTATUSBARCOLOR.
     */
    protected int setStateBarColor() {
        return R.color.color;
    }

    abstract protected void initData();

    public abstract boolean titleBarIsGone();

    /**
     * instance is cleared only if it still points here, so destroying an older activity keeps the
     * reference to a newer one. bind is null when setContentView never ran, hence the check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (bind != null) {
            bind.unbind();
        }
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishActivity(this);
        LUtils.unBind();
    }

    // EventBus 消息回调，交给 handlerEventMessage 处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        handlerEventMessage(event);
    }

    /**
     * Override to react to MessageEvent posts; it runs on the main thread because Event subscribes
     * with ThreadMode.MAIN.
     */
    public void handlerEventMessage(MessageEvent event) {
    }

    /**
     * Hiding is skipped when the window's softInputMode equals SOFT_INPUT_STATE_HIDDEN exactly or
     * no view has focus. Otherwise the focused view's window token goes to the input manager with
     * HIDE_NOT_ALWAYS, which leaves a keyboard shown with SHOW_FORCED open.
     */
    protected void hideSoftKeyboard() {
        //如果软键盘已经显示，则隐藏
        final boolean isOpen = this.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        if (!isOpen && this.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Called from the keyboard listener set up in onCreate when the keyboard closes; empty by
     * default.
     */
    public void onKeyBoardHide() {

    }
}
