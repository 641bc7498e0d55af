/*
 * Draws a curved gradient line between two points with a white dot ringed in the same gradient at
 * each end, and animates the line growing from start to end. setupLine must run first: it stores
 * the endpoints, builds the bent cubic path and its paints, measures the path and starts a
 * one-second animation. The animator drives setPhase, which swaps in a dash effect whose dash and
 * gap both equal the path length. The effect is shifted so the visible part grows from nothing to
 * the whole curve, and each change redraws through onDraw.
 */
package com.ralvodor.shefit.fragment.poll.graphProfile.designe;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.helpers.DensityUtils;

public class LineAnimate extends View {


    /**
     * Gradient stroke shared by the curve and the end rings; setPhase replaces its dash effect on
     * each animation frame.
     */
    Paint strokePaint;
    Paint outlinePaint;
    Paint circlePaint;
    Path path;
    /**
     * Curve length measured in setupLine, used as the dash length so one dash covers the whole
     * curve.
     */
    float pathLength;
    int circleRadius;

    /**
     * Kept for onDraw, which places the end circles at these points.
     */
    private int startX, startY, endX, endY;

    public LineAnimate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns a {@link DashPathEffect} using {@code dashLength} for both the "on" and
     * "off" intervals. The phase is a value from 0 to 1 scaled by {@code dashLength};
     * the resulting offset is never smaller than {@code minPhase}.
     */
    private static PathEffect createDashEffect(float dashLength, float phase, float minPhase) {
        return new DashPathEffect(new float[]{dashLength, dashLength}, Math.max(phase * dashLength, minPhase));
    }

    public void setupLine(int startX, int startY, int endX, int endY, int riseControlPoint, int colorStart, int colorEnd, int strokeWidth) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;

        circleRadius = DensityUtils.dpToPx(getContext(), 6);

        Shader shader = new LinearGradient(startX, startY, endX, endY, colorStart, colorEnd, Shader.TileMode.CLAMP);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setShader(shader);


        path = new Path();


        int delta = endX - startX;
        // Midpoint of the segment; integer division truncates, e.g. startX 0 and endX 5 give 2.
        int offsetX = (int) ((delta) / 2) + startX;


        delta = endY - startY;
        int offsetY = (int) ((delta) / 2) + startY;

        double exitRaduis = riseControlPoint;

        // Контрольная точка смещена от середины линии перпендикулярно к ней
        double exitAngRadius = Math.toRadians(Math.atan2(offsetY - startY, offsetX - startX) * 57.29577951308232 + 90.0);
        // For a horizontal line from (0,0) to (100,0) with riseControlPoint 20, the midpoint is
        // (50,0), the angle is 90 degrees and the control point lands at (50,20); a negative rise
        // bends the curve the other way.
        float pX = (float) (offsetX + Math.cos(exitAngRadius) * exitRaduis);
        float pY = (float) (offsetY + exitRaduis * Math.sin(exitAngRadius));


        path.moveTo(startX, startY);
        // The first control point equals the start, so the curve bends only toward the offset
        // point and still ends exactly at the end point.
        path.cubicTo(startX, startY, pX, pY, endX, endY);

        PathMeasure pathMeasure = new PathMeasure(path, false);
        pathLength = pathMeasure.getLength();

        circlePaint = new Paint();

        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.FILL);

        outlinePaint = new Paint(strokePaint);


        // ObjectAnimator finds setPhase by the property name, so renaming that method stops the
        // animation; running from 1 to 0 reveals the curve, and every setupLine call starts a new
        // run.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "phase", 1.0f, 0.0f);
        anim.setDuration(1000);
        anim.start();


    }




    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            canvas.drawPath(path, strokePaint);

            canvas.drawCircle(startX, startY, circleRadius, circlePaint);
            canvas.drawCircle(endX, endY, circleRadius, circlePaint);

            // Drawn after the white fills so the rings sit on top; because they use strokePaint,
            // the dash effect reveals them along with the curve.
            canvas.drawCircle(startX, startY, circleRadius, strokePaint);
            canvas.drawCircle(endX, endY, circleRadius, strokePaint);

        } catch (Exception e) {
        }
    }

    public void setPhase(float phase) {
        // With dash and gap both equal to pathLength, an offset of pathLength puts the gap first
        // and hides the curve, 0 shows all of it, and phase 0.5 draws the first half.
        strokePaint.setPathEffect(createDashEffect(pathLength, phase, 0.0f));
        invalidate();  // will call onDraw
    }


}
