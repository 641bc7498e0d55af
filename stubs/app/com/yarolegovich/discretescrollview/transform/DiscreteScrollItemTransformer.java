package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Stand-in for the DiscreteScrollView library (not served by the registry): changes an item by
 * its distance from the centre, in items (0 at the centre, negative before it).
 */
public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
