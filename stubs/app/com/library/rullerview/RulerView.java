package com.library.rullerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the RulerView library (the registry does not serve it): a horizontal scale from 30
 * to 200 in steps of 1, with the current value under a mark at its centre. A drag moves the scale;
 * the listener hears each value on the way, and the last one where the drag ends.
 */
public class RulerView extends View {

    private static final float MIN = 30f;
    private static final float MAX = 200f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float spacing;
    private float value = MIN;
    private float downX;
    private float downValue;
    private OnValueChangedListener listener;

    public interface OnValueChangedListener {
        void onValueChanged(float value);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = 10 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public float getCurrentValue() {
        return value;
    }

    public void setCurrentValue(float value) {
        this.value = Math.max(MIN, Math.min(MAX, value));
        invalidate();
        if (listener != null) listener.onValueChanged(this.value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downValue = value;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Dragging left brings higher values to the mark; each step is a whole unit.
                setCurrentValue(Math.round(downValue + (downX - event.getX()) / spacing));
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        int first = (int) Math.max(MIN, value - centre / spacing - 1);
        int last = (int) Math.min(MAX, value + centre / spacing + 1);
        paint.setColor(Color.GRAY);
        for (int tick = first; tick <= last; tick++) {
            float x = centre + (tick - value) * spacing;
            float length = tick % 10 == 0 ? getHeight() / 2f : getHeight() / 4f;
            canvas.drawLine(x, 0, x, length, paint);
            if (tick % 10 == 0) canvas.drawText(String.valueOf(tick), x, getHeight() - paint.descent(), paint);
        }
        paint.setColor(Color.RED);
        canvas.drawLine(centre, 0, centre, getHeight() * 0.6f, paint);
    }
}
