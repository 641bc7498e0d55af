/*
 * Draws a list of float values as a smoothed curve over labelled horizontal grid lines, and
 * animates changes to those values. setChartData fills the points array: when the length changes
 * it creates new points at the given values and redraws at once, otherwise it sets new targets and
 * posts animationTask, which advances every point about each 20 ms until all are at rest. onDraw
 * takes the largest value as the top of the scale, then draws the grid and the curve, both placed
 * inside the padding by xPosition and yPosition. onMeasure keeps the content square unless a
 * dimension is given exactly.
 */
package com.ralvodor.shefit.fragment.poll.drawUtils;

import charts.ChartPoint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

public class LineChartView extends View {
    /**
     * Step bases that gridStep multiplies by powers of ten: 1, 2, 5, 10, 20, 50 and so on.
     */
    private static final int[] gridSteps = {1, 2, 5};
    private Paint paint = new Paint();
    private ChartPoint[] points;

    /**
     * Reschedules itself while any point is still moving and invalidates on every tick, the last
     * one included, so the final resting values are drawn.
     */
    private Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            long time = AnimationUtils.currentAnimationTimeMillis();
            boolean playing = false;

            for (ChartPoint point : points) {
                point.update(time);
                if (!point.isAtRest()) {
                    playing = true;
                }
            }

            if (playing) {
                postDelayed(this, 20);
            }

            invalidate();
        }
    };

    public LineChartView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Each segment from point i to point i+1 gets control points offset along the line from its
     * neighbours i-1 and i+2, scaled by 0.15. Indices past either end are clamped, so the first
     * and last segments use their own end point as the missing neighbour; for example, at i = 0
     * the start control X is startX + (endX - startX) * 0.15.
     */
    private Path buildCurve(float maxValue) {
        float curvinessCoefficient = 0.15f;
        Path path = new Path();
        float firstX = xPosition(0);
        float firstY = yPosition(points[0].getValue(), maxValue);
        path.moveTo(firstX, firstY);

        for (int i = 0; i < points.length - 1; i++) {
            float startX = xPosition(i);
            float startY = yPosition(points[i].getValue(), maxValue);
            float endX = xPosition(i + 1);
            float endY = yPosition(points[clampIndex(i + 1)].getValue(), maxValue);

            float startControlX = startX + (endX - xPosition(clampIndex(i - 1))) * curvinessCoefficient;
            float startControlY = startY + (endY - yPosition(points[clampIndex(i - 1)].getValue(), maxValue)) * curvinessCoefficient;
            float endControlX = endX - (xPosition(clampIndex(i + 2)) - startX) * curvinessCoefficient;
            float endControlY = endY - (yPosition(points[clampIndex(i + 2)].getValue(), maxValue) - startY) * curvinessCoefficient;
            path.cubicTo(startControlX, startControlY, endControlX, endControlY, endX, endY);
        }

        return path;
    }

    private void drawGrid(Canvas canvas, float maxValue) {
        int stepSize = gridStep(maxValue);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(16);
        paint.setStrokeWidth(1);

        // Lines start at 0 and stop below maxValue, so no line is drawn at the top value itself;
        // with maxValue 37 and step 5 the lines are at 0, 5, and so on up to 35.
        for (int i = 0; i < maxValue; i += stepSize) {
            int textHeight = (int) yPosition(i, maxValue);
            paint.setAntiAlias(false);
            canvas.drawLine(0, textHeight, getWidth(), textHeight, paint);
            paint.setAntiAlias(true);
            canvas.drawText(String.valueOf(i), getPaddingLeft(), textHeight - 2, paint);
        }
    }

    private void drawCurve(Canvas canvas, float maxValue) {
        Path curve = buildCurve(maxValue);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFF33B5E5);
        paint.setAntiAlias(true);
        paint.setShadowLayer(20, 2, 2, 0x81000000);
        canvas.drawPath(curve, paint);
        // The paint is shared with drawGrid, so the shadow is removed here; otherwise the grid
        // would be drawn with it on the next frame.
        paint.setShadowLayer(0, 0, 0, 0);
    }

    /**
     * Walks the steps 1, 2, 5, 10, 20, ... and returns the first one that gives between 3 and 8
     * intervals. Example, maxValue 37: step 1 gives 37, step 2 gives 19, step 5 gives 8, so it
     * returns 5. The loop ends at the first step that gives 8 or fewer; when maxValue is 2 or less
     * that is step 1, with fewer than 3 intervals.
     */
    private int gridStep(float maxValue) {
        long pow = 1;
        int i = 0;
        int t;
        long step;

        while (true) {
            step = gridSteps[i] * pow;
            t = (int) Math.ceil(maxValue / step);

            if (++i == gridSteps.length) {
                i = 0;
                pow *= 10;
            }

            if (t <= 8) {
                break;
            }
        }

        return (int) step;
    }

    private float maxValue(ChartPoint[] values) {
        float result = values[0].getValue();

        for (int i = 1; i < values.length; i++) {
            if (values[i].getValue() > result) {
                result = values[i].getValue();
            }
        }

        return result;
    }

    /**
     * Index 0 maps to the left padding edge and the last index to the right edge; with 5 points
     * and an inner width of 400, index 2 lands at 200 plus the left padding.
     */
    private float xPosition(float i) {
        float innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        return i / (points.length - 1) * innerWidth + getPaddingLeft();
    }

    /**
     * Flips the axis so that 0 is at the bottom of the padded area and maxValue at the top; with
     * an inner height of 300, a value of 25 out of 100 gives 300 - 75 = 225, plus the top padding.
     */
    private float yPosition(float value, float maxValue) {
        float innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return innerHeight - ((value / maxValue) * innerHeight) + getPaddingTop();
    }

    private int clampIndex(int value) {
        if (value > points.length - 1) {
            return points.length - 1;
        }

        if (value < 0) {
            return 0;
        }

        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxValue = maxValue(points);
        drawGrid(canvas, maxValue);
        drawCurve(canvas, maxValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The padded content is made square from its smaller side: 500 by 300 with no padding
        // becomes 300 by 300. A dimension measured in EXACTLY mode keeps the size that super
        // measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int widthWithoutPadding = width - getPaddingLeft() - getPaddingRight();
        int heightWithoutPadding = height - getPaddingTop() - getPaddingBottom();
        float desiredAspect = 1.0f;
        int maxWidth = (int) (heightWithoutPadding * desiredAspect);
        int maxHeight = (int) (widthWithoutPadding / desiredAspect);
        int chartWidth, chartHeight;

        if (widthWithoutPadding > maxWidth) {
            chartWidth = maxWidth + getPaddingLeft() + getPaddingRight();
            chartHeight = height;
        } else {
            chartWidth = width;
            chartHeight = maxHeight + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(View.MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ?
                        getMeasuredWidth() : chartWidth,
                View.MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ?
                        getMeasuredHeight() : chartHeight);
    }

    public void setChartData(float[] data) {
        long time = AnimationUtils.currentAnimationTimeMillis();

        // The first call, or a new length, has no old points to animate from, so values are set
        // directly and drawn without animation.
        if (points == null || points.length != data.length) {
            points = new ChartPoint[data.length];

            for (int i = 0; i < data.length; i++) {
                points[i] = new ChartPoint(1.1f, 0.3f);
                points[i].setCurrentValue(data[i], time);
                points[i].setTargetValue(data[i], time);
            }

            invalidate();
        } else {
            for (int i = 0; i < data.length; i++) {
                points[i].setTargetValue(data[i], time);
            }

            // Removing the task first leaves only one animation loop running when new data arrives
            // in the middle of an animation.
            removeCallbacks(animationTask);
            post(animationTask);
        }
    }
}
