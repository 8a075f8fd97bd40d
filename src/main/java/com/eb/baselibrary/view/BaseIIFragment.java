/*
 * Plain fragment base that inflates its layout on every onCreateView, binds views, subscribes to
 * EventBus when the subclass has handlers, and calls initData; it unsubscribes in onDestroyView.
 * It needs no overrides, falling back to fragment_base and an empty initData. Its error, success
 * and tip toasts all take the same ToastUtils path.
 */
package com.eb.baselibrary.view;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.eb.baselibrary.R;
import com.eb.baselibrary.dialog.LoadingPregressDialog;
import com.eb.baselibrary.util.NetWorkUtil;
import com.eb.baselibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class BaseIIFragment extends Fragment {

    LoadingPregressDialog loadingDialog;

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
        // No caching: each new view is bound afresh and initData runs again, for example when a
        // back-stack fragment's view is rebuilt.
        View view = inflater.inflate(setLayoutId(), container, false);
        ButterKnife.bind(this, view);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // No subscriber methods in this subclass; nothing to register.
        }
        initData();
        return view;
    }

    protected int setLayoutId() {
        return R.layout.fragment_base;
    }

    public void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The dialog is built on first use and reused; it is skipped when the activity is gone and
     * never shown twice at once.
     */
    public void showProgressDialog() {
        if (isActivityFinish()) return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingPregressDialog.Builder(getActivity(), null).create();
        }
        if (loadingDialog.isShowing()) return;
        loadingDialog.show();
    }

    public void dismissProgressDialog() {
        if (getActivity() == null) return;
        // Skipped without an activity or once it is destroyed; isDestroyed needs API 17, so
        // earlier versions go on to dismiss.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed()) return;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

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
     * Shows an error toast as a side effect when offline, so callers only need the boolean result.
     */
    public boolean isOnline() {
        if (!NetWorkUtil.isOnline(getContext())) {
            showErrorToast("未连接到网络");
            return false;
        }
        return true;
    }

    public void showErrorToast(String msg) {
        showToast(msg);
    }

    public void showSuccessToast(String msg) {
        showToast(msg);
    }

    public void showTipToast(String msg) {
        showToast(msg);
    }

    public void showToast(String msg) {
        ToastUtils.getInstanse().showText(getActivity(), msg);
    }
}
