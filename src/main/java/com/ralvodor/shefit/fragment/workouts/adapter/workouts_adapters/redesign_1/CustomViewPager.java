/*
 * A ViewPager whose swiping can be turned off. While pagingEnabled is false, it neither intercepts
 * touch events from its children nor handles them itself, so swipes do not move the page. Paging
 * starts on, and setPagingEnabled switches it at any time.
 */
package com.ralvodor.shefit.fragment.workouts.adapter.workouts_adapters.redesign_1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }

        // Returning false leaves the touches to the child views.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onTouchEvent(ev);
        }

        // Reports the event as unhandled, so the pager does not drag.
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setPagingEnabled(boolean b) {
        pagingEnabled = b;
    }
}
