/*
 * Connects NutritionRecipeFr's five bound view fields (image, name, steps text, menu button and
 * title) to the views with matching ids in a given view tree, and nulls them all on unbind. Each
 * lookup passes a label naming the field it fills. unbind drops the target reference before
 * clearing the fields, so the bindings can be cleared only once.
 */
package com.ralvodor.shefit.fragment.nutrition;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class NutritionRecipeFr_ViewBinding implements Unbinder {
    private NutritionRecipeFr target;

    public NutritionRecipeFr_ViewBinding(NutritionRecipeFr target, View source) {
        this.target = target;

        target.imageView = ViewFinder.findRequiredView(source, R.id.iv_nutr_meal, "field 'imageView'", ImageView.class);
        target.tvMealsName = ViewFinder.findRequiredView(source, R.id.tv_nutr_meal_name, "field 'tvMealsName'", TextView.class);
        target.tvSteps = ViewFinder.findRequiredView(source, R.id.tv_nutr_meal_steps, "field 'tvSteps'", TextView.class);
        target.menuButton = ViewFinder.findRequiredView(source, R.id.menuButton, "field 'menuButton'", ImageButton.class);
        target.nameFragment = ViewFinder.findRequiredView(source, R.id.nameFragment, "field 'nameFragment'", TextView.class);
    }

    @Override
    public void unbind() {
        NutritionRecipeFr target = this.target;
        // Calling unbind twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tvMealsName = null;
        target.tvSteps = null;
        target.menuButton = null;
        target.nameFragment = null;
    }
}
