/*
 * Lays the adapter's tab views out at equal widths, and a tap on a tab moves the ViewPager. select
 * marks the chosen tab, restyles text tabs and redraws, so that dispatchDraw paints the ColorBar
 * under that tab on top of the tabs.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * Stand-in for the tab pager library's tab strip, written for this project: the tabs side by side
 * in equal widths, the selected one styled and underlined by the ColorBar; a tap on a tab shows
 * its page.
 */
public class FixedIndicatorView extends LinearLayout {
    private OnTransitionTextListener transitionListener;
    private ColorBar scrollBar;
    private int current;

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setOnTransitionListener(OnTransitionTextListener transitionListener) {
        this.transitionListener = transitionListener;
        select(current);
    }

    public void setScrollBar(ColorBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter, final ViewPager viewPager) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getViewForTab(i, null, this);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position, true));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(viewPager.getCurrentItem());
    }

    void select(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == position);
            if (transitionListener != null && tab instanceof TextView) {
                transitionListener.apply((TextView) tab, i == position);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar != null && current < getChildCount()) {
            scrollBar.draw(canvas, getChildAt(current), getHeight());
        }
    }
}
