/*
 * onMeasure and onLayout walk the chips with the same wrap rule and 6 dp gaps, so the height
 * measured matches where the chips are placed; each chip's reported position is the number of
 * chips already added when it was added.
 */
package com.cunoraz.tagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the TagView library (not served by the registry): tags as chips from left to
 * right in the order added, wrapping onto new rows; a tap on a chip tells the listener its tag and
 * place.
 */
public class TagView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(Tag tag, int position);
    }

    private final int gap;
    private OnTagClickListener listener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(6);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void addTag(Tag tag) {
        TextView chip = new TextView(getContext());
        chip.setText(tag.text);
        chip.setTextColor(Color.WHITE);
        chip.setPadding(dp(10), dp(4), dp(10), dp(4));
        if (tag.background != null) {
            chip.setBackground(tag.background);
        } else {
            chip.setBackgroundColor(Color.parseColor("#5C6BC0"));
        }
        int position = getChildCount();
        chip.setOnClickListener(v -> {
            if (listener != null) listener.onTagClick(tag, position);
        });
        addView(chip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View chip = getChildAt(i);
            chip.measure(MeasureSpec.makeMeasureSpec(width, bounded ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (bounded && x > 0 && x + chip.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += chip.getMeasuredWidth() + gap;
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, chip.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View chip = getChildAt(i);
            if (x > 0 && x + chip.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            chip.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + chip.getMeasuredWidth(), getPaddingTop() + y + chip.getMeasuredHeight());
            x += chip.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, chip.getMeasuredHeight());
        }
    }
}
