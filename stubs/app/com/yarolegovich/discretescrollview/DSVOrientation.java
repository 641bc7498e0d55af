package com.yarolegovich.discretescrollview;

/**
 * Stand-in for the DiscreteScrollView library (not served by the registry): the directions a
 * carousel scrolls in.
 */
public enum DSVOrientation {
    HORIZONTAL, VERTICAL
}
