/*
 * Base for fragments that load their content lazily, once they are both created and visible to the
 * user. onCreateView inflates the layout once and caches it, and both it and setUserVisibleHint
 * lead into isCanLoadData. On the first visible pass, isCanLoadData binds views, registers with
 * EventBus and calls initData. The class also offers a shared loading dialog, an online check and
 * toast helpers that drop empty messages.
 */
package com.eb.baselibrary.view;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.coder.zzq.smartshow.dialog.LoadingDialog;
import com.coder.zzq.smartshow.toast.SmartToast;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.LUtils;
import com.eb.baselibrary.util.NetWorkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    protected final String TAG = "LazyLoadFragment";
    private Unbinder bind;
    private View view;
    protected boolean isInit = false;//view是否初始化
    protected boolean isLoad = false;//数据加载

    public void logoutput(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field, so later calls return the same view without
        // inflating or loading again.
        if (view == null) {
            view = inflater.inflate(setLayoutId(), container, false);
            isInit = true;
            isCanLoadData();
            LUtils.bind(getActivity());
        }
        return view;
    }

    protected abstract int setLayoutId();

    /**
     * Resets both flags and releases the ButterKnife binding; bind is null if the fragment never
     * became visible.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: 销毁了");
        super.onDestroy();
        isInit = false;
        isLoad = false;
        if (bind != null) {
            bind.unbind();
        }
        EventBus.getDefault().unregister(this);
        LUtils.unBind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * In a pager, a hidden page gets isInit true in onCreateView but a false hint, so nothing
     * loads. When the page is swiped in, setUserVisibleHint(true) reaches initUi. A call made
     * before the view exists returns early on isInit.
     */
    public void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {//用户可见时加载
            isLoad = true;
            initUi();
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    /**
     * Resets both flags at the end, so each later isCanLoadData call returns early; binding,
     * registration and initData happen once per fragment instance.
     */
    private void initUi() {
        bind = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initData();
        isLoad = false;
        isInit = false;//防止滑动到其他页面，再次滑动回来时重新刷新
    }

    protected abstract void initData();

    private void stopLoad() {

    }

    /**
     * Skipped when the host activity is gone; the dialog is built once, reused, and shown only if
     * not already showing.
     */
    public void showProgressDialog() {
        if (isActivityFinish()) return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog().large().withMsg(true).message("正在加载");
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.showInActivity(getActivity());
        }
    }

    private LoadingDialog mLoadingDialog;//公用progress

    public void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions check
     * isFinishing alone; having no activity also counts as finished.
     */
    public boolean isActivityFinish() {
        if (getActivity() == null) return true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return true;
            }
        } else {
            if (getActivity().isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows an error toast as a side effect when offline, so callers only need to check the
     * result.
     */
    public boolean isOnline() {
        if (!NetWorkUtil.isOnline(getContext())) {
            showErrorToast("未连接到网络");
            return false;
        }
        return true;
    }

    /**
     * Null or zero-length messages are dropped before reaching SmartToast; the two helpers below
     * do the same.
     */
    public void showErrorToast(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        SmartToast.error(msg);
    }

    public void showSuccessToast(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        SmartToast.success(msg);
    }

    public void showTipToast(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        SmartToast.warning(msg);
    }

    // EventBus 消息回调，交给 handlerEventMessage 处理
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        handlerEventMessage(event);
    }

    public void handlerEventMessage(MessageEvent event) {
    }
}
