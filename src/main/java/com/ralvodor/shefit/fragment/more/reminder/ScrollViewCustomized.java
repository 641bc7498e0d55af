/*
 * Implements a vertical wheel picker. setItems pads the list with offset empty rows at each end
 * and fills a LinearLayout with TextViews of equal height, sizing the view to show offset*2+1
 * rows. When a finger lifts, a checker posts itself every 50 ms until the scroll position stops
 * changing. It then snaps to the nearest row boundary and records selectedPosition, an index into
 * the padded list. Every scroll change recolours the row in the centre band, and a custom
 * background draws two divider lines around that band. The offset must be set before setItems,
 * because the padding and the row count are both taken from it at that point.
 */
package com.ralvodor.shefit.fragment.more.reminder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple WheelView composed of a ScrollView and several TextView elements.<br>
 * Each item View has the same height, and the selected item will snap to center.
 * The first and last TextView elements are empty strings, representing unselectable items.
 * The item in the center is drawn white, the others grey.
 */
public class ScrollViewCustomized extends ScrollView {

    /**
     * Tag used for the debug log lines.
     */
    public static final String TAG = "ScrollViewCustomized";

    public static class OnWheelViewListener {
    }

    /**
     * runnable to check whether scrolling stopped
     */
    Runnable scrollChecker;
    /**
     * Holds the padded list, whose indices match the child rows of itemContainer one to one.
     */
    List<String> items;
    private Context context;
    private LinearLayout itemContainer;
    int offset = 1; // number of empty items above/below current selected item
    /**
     * Computed in populateItems. With offset 1 it is 3.
     */
    int visibleItems; // number of displayed items
    /**
     * selected item position.<br/>
     * Note that it includes the empty string offest, thus selectedPosition >= offset
     */
    int selectedPosition = 1;
    /**
     * The delay in milliseconds between two checks of the scroll position.
     */
    int scrollCheckDelay = 50;
    /**
     * the distance from top (y) to draw divider
     */
    int[] dividerPositions;
    /**
     * Stays 0 until onSizeChanged runs or setBackgroundDrawable falls back to the display width.
     */
    int viewWidth;
    /**
     * Holds the scrollY recorded at the previous check, which the next check compares against.
     */
    int lastScrollY;
    /**
     * item height
     */
    int itemHeight = 0;
    /**
     * divider paint
     */
    Paint dividerPaint;

    public ScrollViewCustomized(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Every row gets the same text size and padding, so measuring the first row gives the height
     * of all of them.
     */
    private TextView createItemView(String item) {
        final TextView itemView = new TextView(context);
        itemView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        itemView.setSingleLine(true);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        itemView.setText(item);
        itemView.setGravity(Gravity.CENTER);
        final int padding = dpToPx(15);
        itemView.setPadding(padding, padding, padding, padding);
        if (0 == itemHeight) {
            itemHeight = measureViewHeight(itemView);
            android.util.Log.d(TAG, "itemHeight: " + itemHeight);
            // For example, a 120 px row with offset 1 makes the container 360 px tall.
            itemContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight * visibleItems));
            // The cast requires the wheel's parent layout to be a LinearLayout; any other parent
            // throws ClassCastException.
            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.getLayoutParams();
            this.setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemHeight * visibleItems));
        }
        return itemView;
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 15 dp at density
        // 2.0 gives 30.5, which becomes 30.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private List<String> getItems() {
        return items;
    }

    private int measureViewHeight(View view) {
        // The width is unspecified and the height bound is very large, so the row reports its
        // natural single-line height.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST));
        return view.getMeasuredHeight();
    }

    private void init(Context context) {
        this.context = context;

        android.util.Log.d(TAG, "parent: " + getParent());

        this.setVerticalScrollBarEnabled(false);

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView holds one direct child, so all rows go into this container.
        this.addView(itemContainer);

        // Built once, so postDelayed always re-posts the same Runnable.
        scrollChecker = this::checkScrollStopped;
    }

    private void populateItems() {


        // One centre row plus offset rows above and below it.
        visibleItems = offset * 2 + 1;

        final List<String> viewItems;

        viewItems = getItems();
        // Existing rows are removed first, so a second setItems replaces the previous set.
        itemContainer.removeAllViews();
        for (final String item : viewItems) {
            final TextView itemView = createItemView(item);
            itemContainer.addView(itemView);
        }
        // At scrollY 0 this colours the row at index offset, the first real item, white.
        updateTextColors(0);
    }

    private void snapToNextItem(int reminder, int quotient) {
        smoothScrollTo(0, lastScrollY - reminder + itemHeight);
        selectedPosition = offset + quotient + 1;
        notifySelectionChanged();
    }

    private void snapToPreviousItem(int reminder, int quotient) {
        smoothScrollTo(0, lastScrollY - reminder);
        selectedPosition = offset + quotient;
        notifySelectionChanged();
    }

    private void checkScrollStopped() {
        final int y = getScrollY();
        // An unchanged position since the check 50 ms earlier means the scroll has settled.
        if (lastScrollY - y == 0) {
            final int reminder = lastScrollY % itemHeight;
            final int quotient = lastScrollY / itemHeight;
            // With itemHeight 100 and lastScrollY 300, the scroll sits exactly on a row, and
            // selectedPosition becomes 3 + 1 = 4.
            if (0 == reminder) {
                selectedPosition = quotient + offset;
                notifySelectionChanged();
            } else {
                // With itemHeight 100: at lastScrollY 270 the remainder is 70, so the wheel snaps
                // to 300 and selects position 1 + 2 + 1 = 4. At 250 the remainder is 50, so it
                // snaps back to 200 and selects position 3.
                if (reminder > itemHeight / 2) {
                    post(() -> snapToNextItem(reminder, quotient));
                } else {
                    post(() -> snapToPreviousItem(reminder, quotient));
                }
            }
        } else {
            // The scroll is still moving, so the position is recorded and checked again after the
            // delay.
            lastScrollY = getScrollY();
            postDelayed(scrollChecker, scrollCheckDelay);
        }
    }

    private void scrollToIndex(final int index) {
        // Scrolling index rows down places padded row index + offset in the centre band.
        smoothScrollTo(0, index * itemHeight);
    }

    private int[] computeDividerPositions() {
        // The positions are computed on the first draw and then cached. With itemHeight 100 and
        // offset 1, the lines sit at 100 and 200, the edges of the centre row.
        if (null == dividerPositions) {
            dividerPositions = new int[2];
            dividerPositions[0] = itemHeight * offset;
            dividerPositions[1] = itemHeight * (offset + 1);
        }
        return dividerPositions;
    }

    private void notifySelectionChanged() {
    }

    private void updateTextColors(int scrollY) {
        // The row is rounded to the nearest one, as in checkScrollStopped. For example, with
        // scrollY 160 and itemHeight 100 the remainder is 60, so the white row is 1 + 1 + 1 = 3.
        final int centerItem = scrollY / itemHeight + offset;
        final int remainder = scrollY % itemHeight;
        final int quotient = scrollY / itemHeight;
        int itemIndex = centerItem;
        if (0 == remainder) {
            itemIndex = quotient + offset;
        } else if (remainder > itemHeight / 2) {
            itemIndex = quotient + offset + 1;
        }
        final int childCount = itemContainer.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final TextView itemView = (TextView) itemContainer.getChildAt(i);
            if (null == itemView) {
                return;
            }
            if (itemIndex == i) {
                itemView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                itemView.setTextColor(Color.parseColor("#bbbbbb"));
            }
        }
    }

    private static Activity unwrapActivity(Context context) {
        // The loop walks ContextWrapper bases until it reaches an Activity. If the chain ends on
        // anything else, the cast throws.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    @Override
    public void fling(int velocityY) {
        // Dividing the velocity by 3 shortens each fling, so one swipe moves the wheel fewer rows.
        super.fling(velocityY / 3);
    }

    public int getOffset() {
        return offset;
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return null;
    }

    public int getSelectedIndex() {
        // Converts the padded position into an index into the list that was passed to setItems.
        return selectedPosition - offset;
    }

    public String getSelectedItem() {
        // selectedPosition is set by setSelection and by the scroll checker, so it reflects the
        // last snap or preset.
        return getItems().get(selectedPosition);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The highlight follows the scroll continuously, not only after a snap.
        updateTextColors(y);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        android.util.Log.d(TAG, "w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);
        this.viewWidth = w;
        // The argument is ignored. Calling this rebuilds the divider background for the new width.
        setBackgroundDrawable(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Only the final lift starts the checker. A fling keeps scrolling afterwards, and
                // the checker waits for it to stop.
                startScrollCheck();
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void startScrollCheck() {
        // Takes the current position as the baseline, so the first check after the delay can see
        // whether the scroll moved.
        lastScrollY = getScrollY();
        postDelayed(scrollChecker, scrollCheckDelay);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        // Before the first layout the width is unknown, so the display width is used instead.
        if (0 == viewWidth) {
            final Activity activity = unwrapActivity(context);
            viewWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            android.util.Log.d(TAG, "viewWidth: " + viewWidth);
        }
        if (null == dividerPaint) {
            dividerPaint = new Paint();
            dividerPaint.setColor(Color.parseColor("#FFFFFF"));
            dividerPaint.setStrokeWidth(dpToPx(1));
        }
        super.setBackgroundDrawable(new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                // draw top and bottom line
                canvas.drawLine(viewWidth * 1 / 6, computeDividerPositions()[0], viewWidth * 5 / 6, computeDividerPositions()[0], dividerPaint);
                // Draws the lower line of the centre band.
                canvas.drawLine(viewWidth * 1 / 6, computeDividerPositions()[1], viewWidth * 5 / 6, computeDividerPositions()[1], dividerPaint);
            }

            @Override
            public void setAlpha(int i) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                return 0;
            }
        });
    }

    public void setItems(List<String> items) {
        // The caller's list is copied, so later changes to it do not affect the wheel.
        if (null == this.items) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);

        // first and last item is empty string for offset, so that the real items are centered
        for (int i = 0; i < offset; ++i) {
            // For the list "1" to "15" with offset 1, this gives 17 entries, with "" at index 0
            // and index 16.
            this.items.add(0, "");
            this.items.add("");
        }

        populateItems();
    }

    public void setOffset(int offset) {
        // Takes effect on the next setItems call, which pads the list and sizes the view with this
        // value.
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
    }


    /**
     * set initial selection
     * @param selection index of item to be selected initially
     */
    public void setSelection(final int selection) {
        // selectedPosition is set at once, so getSelectedItem is correct even before the scroll
        // finishes. The scroll itself is posted so it runs after the pending layout.
        selectedPosition = offset + selection;
        post(() -> scrollToIndex(selection));
    }
}
