/*
 * Binds LoadingWorkout's three text labels and its main layout from the given root into the
 * fragment's fields, and unbind nulls them again. A second unbind throws IllegalStateException
 * because the first one already cleared target.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

/**
 * Fragment view binding (ButterKnife generated).
 */
public class LoadingWorkout_ViewBinding implements Unbinder {
    private LoadingWorkout target;

    public LoadingWorkout_ViewBinding(LoadingWorkout target, View source) {
        this.target = target;

        target.labelPleaseWait = ViewFinder.findViewAsType(source, R.id.labelPleaseWait, "field 'labelPleaseWait'", TextView.class);
        target.labelCreatingYour = ViewFinder.findViewAsType(source, R.id.labelCreatingYour, "field 'labelCreatingYour'", TextView.class);
        target.labelPersonalPlan = ViewFinder.findViewAsType(source, R.id.labelPersonalPlan, "field 'labelPersonalPlan'", TextView.class);
        // LoadingWorkout sets this layout's background in onViewCreated, after the bind call has
        // filled the field.
        target.mainLoading = ViewFinder.findViewAsType(source, R.id.mainLoading, "field 'mainLoading'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LoadingWorkout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelPleaseWait = null;
        target.labelCreatingYour = null;
        target.labelPersonalPlan = null;
        target.mainLoading = null;
    }
}
