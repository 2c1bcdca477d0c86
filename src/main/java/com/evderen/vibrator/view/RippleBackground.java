package com.evderen.vibrator.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout that draws rings spreading from its centre, behind its children, while the vibration
 * runs.
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLES = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Starts the rings, or restarts them at a new pace: each ring takes pace * 10 ms to spread,
     * so a larger number gives slower rings.
     */
    public void startRippleAnimation(int pace) {
        stopRippleAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(pace * 10L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> invalidate());
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float progress = (float) animator.getAnimatedValue();
        for (int i = 0; i < RIPPLES; i++) {
            float spread = (progress + (float) i / RIPPLES) % 1f;
            paint.setColor(0xff2196f3);
            paint.setAlpha((int) (160 * (1 - spread)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * spread, paint);
        }
    }
}
