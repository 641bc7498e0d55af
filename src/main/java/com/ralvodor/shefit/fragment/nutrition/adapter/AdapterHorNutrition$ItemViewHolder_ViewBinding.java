/*
 * Wires an AdapterHorNutrition.ItemViewHolder to the views inside one inflated item layout and
 * later detaches them. The constructor looks up four required views by id in the given source
 * view, checks each against its field's type and assigns it to the holder. Unbind then nulls those
 * fields and forgets the holder, so it can run only once per binding.
 */
package com.ralvodor.shefit.fragment.nutrition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import butterknife.internal.Utils;

public class AdapterHorNutrition$ItemViewHolder_ViewBinding implements Unbinder {

    private AdapterHorNutrition.ItemViewHolder target;

    public AdapterHorNutrition$ItemViewHolder_ViewBinding(AdapterHorNutrition.ItemViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_nutrition_image, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_nameImageNutrition, "field 'textView'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.rl_nutrition_meal_item, "field 'linearLayout'", RelativeLayout.class);
        target.tvMealsCounter = Utils.findRequiredViewAsType(source, R.id.tv_meals_counter, "field 'tvMealsCounter'", TextView.class);
    }

    @Override
    public void unbind() {
        AdapterHorNutrition.ItemViewHolder target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.textView = null;
        target.linearLayout = null;
        target.tvMealsCounter = null;
    }
}
