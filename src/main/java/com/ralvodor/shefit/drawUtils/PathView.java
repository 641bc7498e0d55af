/*
 * A View that draws one segment in the roz colour between two points in its own coordinates,
 * growing from the start to the end over half a second once buildAnimatedPath is called.
 */
package com.ralvodor.shefit.drawUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A straight line from a start point to an end point that draws itself from the start. */
public class PathView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startX, startY, endX, endY;
    private float drawn;

    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels wide.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(getResources().getColor(com.ralvodor.shefit.R.color.roz));
    }

    public void buildAnimatedPath(int startX, int startY, int endX, int endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> {
            // The fraction of the line to draw, from 0 up to 1; each change redraws.
            drawn = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero-length line draws nothing, as happens before any points are set, when all four
        // are 0.
        if (startX == endX && startY == endY) return;
        // From (0,0) to (100,40) with drawn at 0.5, the line ends at (50,20).
        canvas.drawLine(startX, startY, startX + (endX - startX) * drawn, startY + (endY - startY) * drawn, paint);
    }
}
