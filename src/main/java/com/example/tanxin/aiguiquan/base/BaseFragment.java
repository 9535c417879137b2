/*
 * Gives fragments one shared setup: the Context from onAttach is kept for subclasses, and each new
 * view is inflated from the subclass layout, bound, and only then handed to initView.
 */
package com.example.tanxin.aiguiquan.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates getContentViewId(), binds it with ButterKnife and calls initView once for each view.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Null until onAttach runs, so subclasses can rely on it in initView and in later callbacks.
     */
    protected Context context;

    public abstract int getContentViewId();

    protected abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(getContentViewId(), container, false);
        ButterKnife.bind(this, view);
        // Runs after binding, so every ButterKnife field is already set when initView reads it.
        initView();
        return view;
    }
}
