package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for the tab pager library's bar, written for this project: a bar of one colour, height
 * in dp, centred under the selected tab.
 */
public class ColorBar {
    private final Paint paint = new Paint();
    private final int height;

    public ColorBar(Context context, int color, int height) {
        paint.setColor(color);
        this.height = (int) (height * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The bar's width under a tab of tabWidth pixels.
     */
    public int getWidth(int tabWidth) {
        return tabWidth;
    }

    public void draw(Canvas canvas, View tab, int bottom) {
        int width = getWidth(tab.getWidth());
        int left = tab.getLeft() + (tab.getWidth() - width) / 2;
        canvas.drawRect(left, bottom - height, left + width, bottom, paint);
    }
}
