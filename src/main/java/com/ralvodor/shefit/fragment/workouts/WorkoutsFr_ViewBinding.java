/*
 * Binds WorkoutsFr.viewPager to the view_pager view as a CustomViewPager and nulls it on unbind.
 */
package com.ralvodor.shefit.fragment.workouts;

import android.view.View;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.workouts.adapter.workouts_adapters.redesign_1.CustomViewPager;

import binding.ViewFinder;

public class WorkoutsFr_ViewBinding implements Unbinder {
    private WorkoutsFr target;

    public WorkoutsFr_ViewBinding(WorkoutsFr target, View source) {
        this.target = target;

        target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
        WorkoutsFr target = this.target;
        // Unbind works once: target is cleared before the field, so a repeat call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
