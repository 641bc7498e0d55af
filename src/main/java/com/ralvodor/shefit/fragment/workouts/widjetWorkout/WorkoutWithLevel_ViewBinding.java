/*
 * Connects WorkoutWithLevel to its layout: the constructor finds six views by ID in the inflated
 * source and stores them in the fragment's fields. unbind sets those fields back to null and
 * detaches the binding from the fragment, so a second call throws.
 */
package com.ralvodor.shefit.fragment.workouts.widjetWorkout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import butterknife.internal.Utils;

public class WorkoutWithLevel_ViewBinding implements Unbinder {
    private WorkoutWithLevel target;

    public WorkoutWithLevel_ViewBinding(WorkoutWithLevel target, View source) {
        this.target = target;

        // Each lookup throws if its ID is missing from the layout or the view has a different
        // type, so binding fails before any of the fragment's setup code uses these fields.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.glide_fragment_b_image, "field 'imageView'", ImageView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", Button.class);
        target.tvSupersetName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvSupersetName'", TextView.class);
        target.scroolViewLevel = Utils.findRequiredViewAsType(source, R.id.scroolViewLevel, "field 'scroolViewLevel'", DiscreteScrollView.class);
        target.pagerContainer = Utils.findRequiredViewAsType(source, R.id.pagerContainer, "field 'pagerContainer'", RelativeLayout.class);
        target.currentPage = Utils.findRequiredViewAsType(source, R.id.currentPage, "field 'currentPage'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkoutWithLevel target = this.target;
        // Clearing target first makes any later unbind on the same binding fail here instead of
        // touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.back = null;
        target.tvSupersetName = null;
        target.scroolViewLevel = null;
        target.pagerContainer = null;
        target.currentPage = null;
    }
}
