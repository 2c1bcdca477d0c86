/*
 * Binds a list to one RecyclerView row layout. onCreateViewHolder inflates a row and wires its
 * click and long click to listeners that are looked up at tap time, and onBindViewHolder passes
 * each item to the subclass's convert. After openLoadAnimation, a row fades in only when its
 * position is past the skipped count and further down than any row faded before. Unlike the
 * library, this stub has no header or footer rows.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the list library's RecyclerView adapter base, written for this project: one row
 * layout bound by convert(holder, item), with item click, item long click and child click (for
 * views registered with BaseViewHolder.addOnClickListener) listeners, and rows that fade in when
 * first shown.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private final int layoutResId;
    private final List<T> data;
    OnItemChildClickListener onItemChildClickListener;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private boolean loadAnimation;
    private int notDoAnimationCount;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    protected abstract void convert(K holder, T item);

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = (K) new BaseViewHolder(view, this);
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
        view.setOnLongClickListener(v -> onItemLongClickListener != null
                && onItemLongClickListener.onItemLongClick(this, v, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        int position = holder.getLayoutPosition();
        if (loadAnimation && position >= notDoAnimationCount && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void openLoadAnimation() {
        loadAnimation = true;
    }

    /**
     * Loading more rows needs a request listener, which the project never sets, so there is
     * nothing to load.
     */
    public void setEnableLoadMore(boolean enable) {
    }

    /**
     * The first count rows appear without the load animation.
     */
    public void setNotDoAnimationCount(int count) {
        notDoAnimationCount = count;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }
}
