/*
 * Fills the seven view fields of WorkoutsExercisesFr by looking up each layout id in the source
 * view, and nulls them again on unbind. Each lookup goes through ViewFinder with a text naming the
 * field; all fields except btnBack are requested with a concrete widget class.
 */
package com.ralvodor.shefit.fragment.workouts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class WorkoutsExercisesFr_ViewBinding implements Unbinder {
    private WorkoutsExercisesFr target;

    public WorkoutsExercisesFr_ViewBinding(WorkoutsExercisesFr target, View source) {
        this.target = target;

        target.btnStart = ViewFinder.findRequiredViewAsType(source, R.id.btn_start_exercises, "field 'btnStart'", Button.class);
        // btnBack is declared as a plain View, so no type is passed.
        target.btnBack = ViewFinder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.rlStart = ViewFinder.findRequiredViewAsType(source, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
        target.ivImageExercise = ViewFinder.findRequiredViewAsType(source, R.id.iv_image_exercise, "field 'ivImageExercise'", ImageView.class);
        target.tvLevel = ViewFinder.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvSupersetName = ViewFinder.findRequiredViewAsType(source, R.id.tv_superset_name, "field 'tvSupersetName'", TextView.class);
        target.backContainer = ViewFinder.findRequiredViewAsType(source, R.id.backContainer, "field 'backContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WorkoutsExercisesFr target = this.target;
        // Unbind works once: target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnStart = null;
        target.btnBack = null;
        target.rlStart = null;
        target.ivImageExercise = null;
        target.tvLevel = null;
        target.tvSupersetName = null;
        target.backContainer = null;
    }
}
