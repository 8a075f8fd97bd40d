/*
 * Wraps a row view for MultiItemTypeAdapter's delegates. Convert code asks for child views by id
 * through getView, which looks each one up once and then reuses it, and every setter builds on
 * that lookup. The context is kept only for image loading through ImageUtil.
 */
package com.eb.baselibrary.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.ImageUtil;

/**
 * Row holder that caches the views it has looked up by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;

    public ViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A missing id stores null, so it is searched again on each call. The cast is unchecked,
        // so asking for the wrong view type throws ClassCastException where the result is
        // assigned.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public void setText(int viewId, CharSequence text) {
        // Like every setter here, this needs viewId to exist in the row with the expected type;
        // otherwise the call throws.
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
    }

    // 空地址只显示占位图，相对地址按 ImageUtil.baseUrl 补全
    public void setImageViewByGlide(int viewId, String url, int placeholder) {
        ImageView iv = getView(viewId);
        // TextUtils.isEmpty treats null and "" alike, so both show the placeholder without
        // starting a load.
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(placeholder);
            return;
        }
        ImageUtil.setImage(context, url, iv, placeholder);
    }

    public void setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
    }

    public void setBackgroundDrawable(int viewId, Drawable drawable) {
        getView(viewId).setBackground(drawable);
    }

    // true 显示，false 隐藏但保留位置
    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    // true 隐藏且不占位置，false 显示
    public void setGone(int viewId, boolean gone) {
        getView(viewId).setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
