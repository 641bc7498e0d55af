package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the aigestudio WheelPicker library (the registry does not serve it): a vertical
 * wheel of rows, five in sight with the selected one at the centre. A drag scrolls it; where the
 * drag ends it settles on the nearest row and tells its listeners that row once. Rows set in code
 * are shown at once and tell no listener.
 */
public class WheelPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> data = new ArrayList<>();
    private int position;
    private boolean cyclic;
    private float downY;
    private int offset;
    private OnWheelChangeListener wheelListener;
    private OnItemSelectedListener itemListener;

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List data) {
        this.data = data;
        position = clamp(position);
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        this.position = clamp(position);
        invalidate();
    }

    public int getCurrentItemPosition() {
        return position;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        wheelListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemListener = listener;
    }

    private int clamp(int row) {
        return Math.max(0, Math.min(data.size() - 1, row));
    }

    private int rowHeight() {
        return getHeight() > 0 ? getHeight() / VISIBLE_ROWS : Math.round(paint.getTextSize() * 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                if (wheelListener != null) wheelListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = Math.round(event.getY() - downY);
                if (wheelListener != null) wheelListener.onWheelScrolled(offset);
                invalidate();
                return true;
            // Unlike the library, which keeps the wheel moving after release with a fling and
            // reports a scrolling state before it settles, this stub jumps straight to the nearest
            // row on release and goes from dragging straight to idle.
            case MotionEvent.ACTION_UP:
                // Dragging up brings later rows to the centre.
                int row = position - Math.round((event.getY() - downY) / rowHeight());
                offset = 0;
                if (!data.isEmpty()) {
                    position = cyclic ? Math.floorMod(row, data.size()) : clamp(row);
                }
                invalidate();
                if (wheelListener != null) wheelListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                if (!data.isEmpty()) {
                    if (wheelListener != null) wheelListener.onWheelSelected(position);
                    if (itemListener != null) itemListener.onItemSelected(this, data.get(position), position);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int rowHeight = rowHeight();
        float centre = getHeight() / 2f + offset;
        for (int i = -VISIBLE_ROWS; i <= VISIBLE_ROWS; i++) {
            int row = cyclic && !data.isEmpty() ? Math.floorMod(position + i, data.size()) : position + i;
            if (row < 0 || row >= data.size()) continue;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            float baseline = centre + i * rowHeight - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(String.valueOf(data.get(row)), getWidth() / 2f, baseline, paint);
        }
    }
}
