/*
 * Connects WorkoutFragmentBeautyRecycler to its layout: the constructor looks up four views by ID
 * in the inflated source and assigns them to the fragment's fields. unbind clears those fields
 * again and can be called only once per binding.
 */
package com.ralvodor.shefit.fragment.workouts.widjetWorkout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import butterknife.internal.Utils;

public class WorkoutFragmentBeautyRecycler_ViewBinding implements Unbinder {
    private WorkoutFragmentBeautyRecycler target;

    public WorkoutFragmentBeautyRecycler_ViewBinding(WorkoutFragmentBeautyRecycler target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing from the layout or the view is not
        // the expected type, so the layout must contain all four views.
        target.scroolView = Utils.findRequiredViewAsType(source, R.id.listHorizontal, "field 'scroolView'", DiscreteScrollView.class);
        target.containerRecycler = Utils.findRequiredViewAsType(source, R.id.containerRecycler, "field 'containerRecycler'", LinearLayout.class);
        target.menuButton = Utils.findRequiredViewAsType(source, R.id.menuButton, "field 'menuButton'", ImageButton.class);
        target.nameFragment = Utils.findRequiredViewAsType(source, R.id.nameFragment, "field 'nameFragment'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkoutFragmentBeautyRecycler target = this.target;
        // A second unbind on the same binding fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scroolView = null;
        target.containerRecycler = null;
        target.menuButton = null;
        target.nameFragment = null;
    }
}
