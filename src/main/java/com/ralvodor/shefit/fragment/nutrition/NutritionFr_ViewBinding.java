/*
 * Copies three views out of the inflated layout into the fragment's fields by resource id and
 * type, and clears them again on unbind. The constructor must run after inflation, and unbind may
 * be called only once per binding.
 */
package com.ralvodor.shefit.fragment.nutrition;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

/**
 * Fills the three BindView fields of NutritionFr from the inflated layout.
 */
public class NutritionFr_ViewBinding implements Unbinder {
    private NutritionFr target;

    public NutritionFr_ViewBinding(NutritionFr target, View source) {
        this.target = target;

        target.recyclerView = ViewFinder.findRequiredView(source, R.id.rv_nutrition_vertical, "field 'recyclerView'", RecyclerView.class);
        target.menuButton = ViewFinder.findRequiredView(source, R.id.menuButton, "field 'menuButton'", ImageButton.class);
        target.nameFragment = ViewFinder.findRequiredView(source, R.id.nameFragment, "field 'nameFragment'", TextView.class);
    }

    @Override
    public void unbind() {
        NutritionFr target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so a second unbind fails at the
        // null check above instead of clearing fields twice.
        this.target = null;

        target.recyclerView = null;
        target.menuButton = null;
        target.nameFragment = null;
    }
}
