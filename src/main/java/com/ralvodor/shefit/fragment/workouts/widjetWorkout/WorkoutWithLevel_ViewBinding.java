package com.ralvodor.shefit.fragment.workouts.widjetWorkout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import r1.a_2;

/**
 * Assigns the six views by id straight into the target's fields. Those fields therefore cannot be
 * private, and renaming one means changing the assignment here too.
 */
public class WorkoutWithLevel_ViewBinding implements Unbinder {
    private WorkoutWithLevel target;

    public WorkoutWithLevel_ViewBinding(WorkoutWithLevel target, View source) {
        this.target = target;

        target.imageView = a_2.c(source, R.id.glide_fragment_b_image, "field 'imageView'", ImageView.class);
        target.back = a_2.c(source, R.id.back, "field 'back'", Button.class);
        target.tvSupersetName = a_2.c(source, R.id.tv_title, "field 'tvSupersetName'", TextView.class);
        target.scroolViewLevel = a_2.c(source, R.id.scroolViewLevel, "field 'scroolViewLevel'", DiscreteScrollView.class);
        target.pagerContainer = a_2.c(source, R.id.pagerContainer, "field 'pagerContainer'", RelativeLayout.class);
        target.currentPage = a_2.c(source, R.id.currentPage, "field 'currentPage'", TextView.class);
    }

}
