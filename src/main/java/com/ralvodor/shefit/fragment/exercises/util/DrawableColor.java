/*
 * Builds a list of tag background drawables loaded from resources: twelve entries, the same six
 * tags in the same order twice.
 */
package com.ralvodor.shefit.fragment.exercises.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ralvodor.shefit.R;

import java.util.ArrayList;

public class DrawableColor {
    /**
     * Needs a Context to reach the resources; each call builds and returns a new list.
     */
    public static ArrayList<Drawable> getListDrawableColor(Context context){
        ArrayList<Drawable> drawables = new ArrayList<>();
        drawables.add(context.getResources().getDrawable(R.drawable.tag_red));
        drawables.add(context.getResources().getDrawable(R.drawable.tag_blue));
        drawables.add(context.getResources().getDrawable(R.drawable.tag_blue_solid));
        drawables.add(context.getResources().getDrawable(R.drawable.tag_blue_light));
        drawables.add(context.getResources().getDrawable(R.drawable.tag_red_light));
        drawables.add(context.getResources().getDrawable(R.drawable.tag_purple));
        // The second run repeats the first, so positions 0 to 11 can each be looked up, and index
        // i and i + 6 give the same tag.
        drawables.add(context.getResources().getDrawable(R.drawable.tag_red));
        drawables.add(context.getResources().getDrawable(R.drawable.tag_blue));
        drawables.add(context.getResources().getDrawable(R.drawable.tag_blue_solid));
        drawables.add(context.getResources().getDrawable(R.drawable.tag_blue_light));
        drawables.add(context.getResources().getDrawable(R.drawable.tag_red_light));
        drawables.add(context.getResources().getDrawable(R.drawable.tag_purple));

        return drawables;
    }
}
