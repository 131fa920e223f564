/*
 * Ring progress view. setProgressParams stores total and progress and asks for a redraw. onDraw
 * then sweeps an arc from the top in proportion to progress over total.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.R;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to total.
 */
public class OvalProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private long total;
    private long progress;

    public OvalProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 6 dp wide, converted to pixels.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setColor(getResources().getColor(R.color.voice_progress));
    }

    public void setProgressParams(long total, long progress) {
        this.total = total;
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A total of 0 or less draws nothing and avoids dividing by zero.
        if (total > 0) {
            // A stroke is centred on its path, so moving the oval in by half the stroke keeps all
            // of it inside the view.
            float inset = paint.getStrokeWidth() / 2;
            oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // An angle of -90 points straight up. Progress 25 of 100 sweeps 90 degrees clockwise,
            // and progress above total sweeps past a full circle.
            canvas.drawArc(oval, -90, 360f * progress / total, false, paint);
        }
    }
}
