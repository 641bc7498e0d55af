/*
 * A carousel on a horizontal LinearLayoutManager with a PagerSnapHelper: each layout and scroll
 * pass gives every child to the transformer with its offset from the centre in item sizes (a
 * 400-pixel item centred at 940 in a 1080-wide list gets 1). When the list is idle after a layout
 * or a scroll, the child nearest the centre becomes current, and the listeners hear of it once per
 * change.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DiscreteScrollView library (not served by the registry): a carousel that
 * stops with one item at its centre, changes the items by their distance from the centre and
 * tells its listeners which item is current.
 */
public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private final LinearLayoutManager layout;
    private final List<OnItemChangedListener> listeners = new ArrayList<>();
    private DiscreteScrollItemTransformer transformer;
    private int transitionMillis = 150;
    private int offscreenItems;
    private int current = NO_POSITION;

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layout = new LinearLayoutManager(context, HORIZONTAL, false) {
            @Override
            protected void calculateExtraLayoutSpace(State state, int[] extra) {
                View first = getChildCount() > 0 ? getChildAt(0) : null;
                int item = first == null ? 0 : getOrientation() == HORIZONTAL ? first.getWidth() : first.getHeight();
                extra[0] = extra[1] = item * offscreenItems;
            }
        };
        setLayoutManager(layout);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public void setOrientation(DSVOrientation orientation) {
        layout.setOrientation(orientation == DSVOrientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        listeners.add(listener);
    }

    public void setItemTransitionTimeMillis(int millis) {
        transitionMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.transformer = transformer;
    }

    public void setOffscreenItems(int items) {
        offscreenItems = items;
        requestLayout();
    }

    /**
     * Scrolls the item to the centre, one item transition long. It starts after the next layout,
     * so that it scrolls from where a scrollToPosition just before it has put the list.
     */
    @Override
    public void smoothScrollToPosition(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                return transitionMillis;
            }
        };
        scroller.setTargetPosition(position);
        post(() -> layout.startSmoothScroll(scroller));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        transformItems();
        if (getScrollState() == SCROLL_STATE_IDLE) {
            updateCurrentItem();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        transformItems();
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == SCROLL_STATE_IDLE) {
            updateCurrentItem();
        }
    }

    /** Changes each item by its distance from the centre. */
    private void transformItems() {
        if (transformer == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            transformer.transformItem(child, offsetFromCentre(child));
        }
    }

    /** In items: 0 at the centre, negative before it. */
    private float offsetFromCentre(View child) {
        boolean horizontal = layout.getOrientation() == HORIZONTAL;
        float size = horizontal ? child.getWidth() : child.getHeight();
        if (size == 0) return 0;
        float centre = horizontal ? getWidth() / 2f : getHeight() / 2f;
        float childCentre = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
        return (childCentre - centre) / size;
    }

    /** Tells the listeners when another item has come to the centre. */
    @SuppressWarnings("unchecked")
    private void updateCurrentItem() {
        View nearest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (nearest == null || Math.abs(offsetFromCentre(child)) < Math.abs(offsetFromCentre(nearest))) {
                nearest = child;
            }
        }
        int position = nearest == null ? NO_POSITION : getChildAdapterPosition(nearest);
        if (position != current && position != NO_POSITION) {
            current = position;
            ViewHolder holder = getChildViewHolder(nearest);
            for (OnItemChangedListener listener : listeners) {
                listener.onCurrentItemChanged(holder, position);
            }
        }
    }
}
