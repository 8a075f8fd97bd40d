/*
 * Turns the caller's list into RecyclerView rows by asking the delegates in the order they were
 * added. getItemViewType returns the index of the accepting delegate, onCreateViewHolder inflates
 * that delegate's layout, and onBindViewHolder passes the item to the same delegate's convert. The
 * list and the empty layout id are read on every call, so after the caller changes the list, a
 * notify call makes RecyclerView ask again. The click listener is looked up when a click happens,
 * so it may be set before or after rows exist.
 */
package com.eb.baselibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over the caller's list (kept by reference, changed in place by the caller).
 * Each item is drawn by the first delegate whose isForViewType accepts it. With an empty layout
 * set, an empty list shows that layout as a single row.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * MIN_VALUE can never equal a delegate index, which counts up from 0, so the empty row's type
     * never clashes with a real row type.
     */
    private static final int TYPE_EMPTY = Integer.MIN_VALUE;

    protected Context mContext;
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private int emptyLayoutId;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public void setEmptyLayoutId(int layoutId) {
        emptyLayoutId = layoutId;
        notifyDataSetChanged();
    }

    /**
     * 列表内容在外部修改后刷新全部行（包括空布局的显示与隐藏）
     */
    public void notifyDataSetChangedByMultiItemTypeAdapter() {
        notifyDataSetChanged();
    }

    private boolean showEmpty() {
        // An id of 0 means no empty layout; then a null or empty list simply gives zero rows.
        return emptyLayoutId != 0 && (mDatas == null || mDatas.isEmpty());
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            return TYPE_EMPTY;
        }
        T item = mDatas.get(position);
        // Registration order is priority. If no delegate accepts the item, the exception is thrown
        // while RecyclerView lays out the list.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_EMPTY ? emptyLayoutId : delegates.get(viewType).getItemViewLayoutId();
        View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(mContext, itemView);
        if (viewType != TYPE_EMPTY) {
            itemView.setOnClickListener(v -> {
                // The position is read at click time rather than captured here, because a recycled
                // holder is rebound to other items. NO_POSITION, a row being removed or not yet
                // laid out, is skipped.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_EMPTY) {
            return;
        }
        // The holder's view type is the delegate index that getItemViewType chose for this
        // position.
        delegates.get(viewType).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) {
            return 1;
        }
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
