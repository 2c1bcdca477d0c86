package com.evderen.vibrator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout that draws rings spreading from its centre, behind its children, while the vibration
 * runs.
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLES = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime;
    private long duration;
    private boolean running;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            invalidate();
            postDelayed(this, 16);
        }
    };

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(0xff2196f3);
    }

    /**
     * Starts the rings, or restarts them at a new pace: each ring takes pace * 10 ms to spread,
     * so a larger number gives slower rings.
     */
    public void startRippleAnimation(int pace) {
        duration = Math.max(1, pace * 10L);
        startTime = SystemClock.uptimeMillis();
        running = true;
        removeCallbacks(frame);
        post(frame);
    }

    public void stopRippleAnimation() {
        running = false;
        removeCallbacks(frame);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float progress = (SystemClock.uptimeMillis() - startTime) % duration / (float) duration;
        for (int i = 0; i < RIPPLES; i++) {
            float spread = (progress + (float) i / RIPPLES) % 1f;
            paint.setAlpha((int) (160 * (1 - spread)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * spread, paint);
        }
    }
}
