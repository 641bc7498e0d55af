package ui;

import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Gives lists and scroll views the over-scroll bounce. An orientation is 0 for vertical, 1 for
 * horizontal; a list's layout manager is set first.
 */
public class RecyclerViewHelper {

    public static void setUp(RecyclerView list, int orientation) {
        OverScrollDecoratorHelper.setUpOverScroll(list, orientation);
    }

    public static void setUpRecyclerScroll(RecyclerView list, int orientation) {
        OverScrollDecoratorHelper.setUpOverScroll(list, orientation);
    }

    public static void setOrientation(RecyclerView list, int orientation) {
        OverScrollDecoratorHelper.setUpOverScroll(list, orientation);
    }

    public static void setUpScrollView(ScrollView scrollView) {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }
}
