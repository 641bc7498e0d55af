/*
 * Wires an AdapterNutritionOneDay.ItemViewHolder to the image, name text and slot label views in
 * one inflated item layout. Each required view is found by id in the source view, checked against
 * its field type and assigned. Unbind clears the three fields and drops the holder, and a second
 * call throws because the target is already null.
 */
package com.ralvodor.shefit.fragment.nutrition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import butterknife.internal.Utils;

public class AdapterNutritionOneDay$ItemViewHolder_ViewBinding implements Unbinder {

    private AdapterNutritionOneDay.ItemViewHolder target;

    public AdapterNutritionOneDay$ItemViewHolder_ViewBinding(AdapterNutritionOneDay.ItemViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_nutrition_image, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_nameImageNutrition, "field 'textView'", TextView.class);
        target.nameManifest = Utils.findRequiredViewAsType(source, R.id.nameManifest, "field 'nameManifest'", TextView.class);
    }

    @Override
    public void unbind() {
        AdapterNutritionOneDay.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.textView = null;
        target.nameManifest = null;
    }
}
