/*
 * Countdown view that moves forward one step per posted delay. startProgress cancels any pending
 * step and sets the starting value. Each step updates the text showing the steps left, redraws the
 * pie and posts the next step until progress reaches max. The callback runs once, when max is
 * reached.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A countdown: a pie fills from the start step to max, one step each animationTime/max ms, while
 * the text shows the steps left; the callback hears when it is full.
 */
public class ProgressPieTextView extends TextView {

    public interface Callback {
        void onProgressEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int animationTime;
    private int max = 1;
    private int progress;
    private Callback callback;
    /**
     * Posted through the view's own handler, so it runs on the UI thread and removeCallbacks in
     * startProgress can cancel it.
     */
    private final Runnable step = () -> setProgress(progress + 1);

    public ProgressPieTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x80ffffff);
    }

    public void setAnimationTime(int millis) {
        animationTime = millis;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void startProgress(int start) {
        // Removing the pending step first keeps two chains from running at once when the countdown
        // is restarted.
        removeCallbacks(step);
        setProgress(start);
    }

    private void setProgress(int progress) {
        this.progress = progress;
        // Shows the steps left: max 5 at progress 2 shows 3.
        setText(String.valueOf(max - progress));
        invalidate();
        if (progress < max) {
            // Integer division: animationTime 3000 with max 5 gives 600 ms per step and 3000 ms in
            // all. A remainder is dropped.
            postDelayed(step, animationTime / max);
        } else if (callback != null) {
            callback.onProgressEnd();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // The pie is drawn before the text so the number stays on top. useCenter true fills a
        // wedge from the centre.
        canvas.drawArc(bounds, -90, 360f * progress / max, true, paint);
        super.onDraw(canvas);
    }
}
