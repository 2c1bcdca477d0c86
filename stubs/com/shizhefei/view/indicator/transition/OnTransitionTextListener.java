package com.shizhefei.view.indicator.transition;

import android.widget.TextView;

/**
 * Stand-in for the tab pager library's tab text styler, written for this project: the selected
 * tab's text takes one colour and size (sp), the others another.
 */
public class OnTransitionTextListener {
    private int selectColor, unSelectColor;
    private float selectSize, unSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    public void apply(TextView tab, boolean selected) {
        tab.setTextColor(selected ? selectColor : unSelectColor);
        tab.setTextSize(selected ? selectSize : unSelectSize);
    }
}
