// Stand-in for the easy list widget: a pull-to-refresh RecyclerView with progress and empty views.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout refresh;
    private final RecyclerView recycler;
    private final ProgressBar progress;
    private View empty;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refresh = new SwipeRefreshLayout(context);
        refresh.setEnabled(false);
        recycler = new RecyclerView(context);
        refresh.addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public RecyclerView getRecyclerView() {
        return recycler;
    }

    public View getEmptyView() {
        return empty;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recycler.setItemAnimator(animator);
    }

    public void setRefreshingColorResources(int... colors) {
        refresh.setColorSchemeResources(colors);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refresh.setEnabled(true);
        refresh.setOnRefreshListener(listener);
    }

    public void setEmptyView(View view) {
        if (empty != null) removeView(empty);
        empty = view;
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
        show(progress);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recycler.setAdapter(adapter);
        show(refresh);
        // Every change shows the list here, even with no items; the library switches to the empty
        // view when the adapter turns empty.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                show(refresh);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                show(refresh);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                show(refresh);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                show(refresh);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                show(refresh);
            }
        });
    }

    public void showEmpty() {
        show(empty != null ? empty : refresh);
    }

    private void show(View view) {
        refresh.setRefreshing(false);
        refresh.setVisibility(view == refresh ? VISIBLE : GONE);
        progress.setVisibility(view == progress ? VISIBLE : GONE);
        if (empty != null) empty.setVisibility(view == empty ? VISIBLE : GONE);
    }
}
