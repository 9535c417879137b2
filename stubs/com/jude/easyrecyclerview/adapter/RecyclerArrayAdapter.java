// Stand-in for the easy list widget: list adapter with item clicks and a more / no-more / error footer.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Has no addHeader or addFooter views apart from its load footer, unlike the library, so adapter
 * positions equal data positions.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    private static final int FOOTER = -1, MORE = 0, NOMORE = 1, ERROR = 2;
    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private final int[] layouts = new int[3];
    private OnLoadMoreListener moreListener;
    private OnNoMoreListener noMoreListener;
    private OnErrorListener errorListener;
    private OnItemClickListener itemClickListener;
    private int state = MORE;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void add(T item) {
        addAll(Collections.singletonList(item));
    }

    public void addAll(Collection<? extends T> items) {
        int start = objects.size(), before = getItemCount();
        objects.addAll(items);
        notifyItemRangeInserted(start, getItemCount() - before);
        // The footer moved down: bind it again, so it loads when it next shows.
        if (before > start) notifyItemChanged(getCount());
    }

    public void clear() {
        objects.clear();
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return new ArrayList<>(objects);
    }

    public int getCount() {
        return objects.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        layouts[MORE] = layoutRes;
        moreListener = listener;
    }

    public void setNoMore(int layoutRes, OnNoMoreListener listener) {
        layouts[NOMORE] = layoutRes;
        noMoreListener = listener;
    }

    public void setError(int layoutRes, OnErrorListener listener) {
        layouts[ERROR] = layoutRes;
        errorListener = listener;
    }

    public void stopMore() {
        showState(NOMORE);
    }

    public void pauseMore() {
        showState(ERROR);
    }

    // Only re-arms: the footer loads again when it is next bound or clicked.
    public void resumeMore() {
        state = MORE;
    }

    private void showState(int s) {
        state = s;
        if (hasFooter()) notifyItemChanged(getCount());
        else notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return !objects.isEmpty() && layouts[MORE] != 0;
    }

    @Override
    public int getItemCount() {
        return getCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < getCount() ? 0 : FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder;
        if (viewType == FOOTER) {
            FrameLayout frame = new FrameLayout(context);
            frame.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            holder = new BaseViewHolder(frame);
            frame.setOnClickListener(v -> onFooterClick((int) frame.getTag()));
        } else {
            holder = OnCreateViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(v -> {
                int p = holder.getAdapterPosition();
                if (itemClickListener != null && p >= 0 && p < getCount()) itemClickListener.onItemClick(p);
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < getCount()) {
            holder.setData(objects.get(position));
            return;
        }
        FrameLayout frame = (FrameLayout) holder.itemView;
        int s = state;
        frame.setTag(s);
        frame.removeAllViews();
        if (layouts[s] != 0) LayoutInflater.from(context).inflate(layouts[s], frame);
        if (s == MORE && moreListener != null) {
            new Handler(Looper.getMainLooper()).post(moreListener::onLoadMore);
        } else if (s == NOMORE && noMoreListener != null) {
            noMoreListener.onNoMoreShow();
        } else if (s == ERROR && errorListener != null) {
            errorListener.onErrorShow();
        }
    }

    private void onFooterClick(int shown) {
        if (shown == NOMORE && noMoreListener != null) noMoreListener.onNoMoreClick();
        if (shown == ERROR && errorListener != null) errorListener.onErrorClick();
        if (shown != MORE && state == MORE && hasFooter()) notifyItemChanged(getCount());
    }
}
