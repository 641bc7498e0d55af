package com.cunoraz.tagview;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the TagView library (not served by the registry): a tag's text and, when set, the
 * drawable its chip is drawn on.
 */
public class Tag {

    public String text;
    public Drawable background;

    public Tag(String text) {
        this.text = text;
    }
}
