package com.shizhefei.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the tab pager library's lazy fragment, written for this project: a support
 * Fragment that shows getPreviewLayout until its page is first shown, then builds its real
 * content in onCreateViewLazy.
 */
public class LazyFragment extends Fragment {
    private FrameLayout layout;
    private LayoutInflater inflater;
    private Bundle savedInstanceState;
    private boolean isInit;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedInstanceState = savedInstanceState;
        layout = new FrameLayout(inflater.getContext());
        View preview = getPreviewLayout(inflater, layout);
        if (preview != null) {
            layout.addView(preview);
        }
        if (getUserVisibleHint()) {
            init();
        }
        return layout;
    }

    private void init() {
        isInit = true;
        onCreateViewLazy(savedInstanceState);
        onFragmentStartLazy();
        if (isResumed()) {
            onResumeLazy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && layout != null) {
            if (isInit) {
                onFragmentStartLazy();
            } else {
                init();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit) {
            onResumeLazy();
        }
    }

    @Override
    public void onDestroyView() {
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        layout = null;
        super.onDestroyView();
    }

    /**
     * Shown until the page is first shown; null shows nothing.
     */
    public View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Replaces the preview with the real content.
     */
    public void setContentView(int layoutResID) {
        layout.removeAllViews();
        inflater.inflate(layoutResID, layout, true);
    }

    public View findViewById(int id) {
        return layout.findViewById(id);
    }

    /**
     * Called once, the first time the page is shown.
     */
    public void onCreateViewLazy(Bundle savedInstanceState) {
    }

    /**
     * Called each time the page is shown, after its content is built.
     */
    public void onFragmentStartLazy() {
    }

    /**
     * Called in onResume once the content is built, and when it is built while resumed.
     */
    public void onResumeLazy() {
    }

    public void onDestroyViewLazy() {
    }
}
