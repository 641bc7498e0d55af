/*
 * Connects MuscleTypeFragment's view fields to the views of a layout and later disconnects them.
 * The constructor looks up each of the five views in source by id and stores it in the matching
 * fragment field. unbind sets those fields back to null and drops the target, so it may be called
 * only once.
 */
package com.ralvodor.shefit.fragment.userProfile.muscleType;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class MuscleTypeFragment_ViewBinding implements Unbinder {
  private MuscleTypeFragment target;

  public MuscleTypeFragment_ViewBinding(MuscleTypeFragment target, View source) {
    this.target = target;

    target.recyclerMuscle = ViewFinder.findViewAsType(source, R.id.recyclerQuery, "field 'recyclerMuscle'", RecyclerView.class);
    target.muscleTypeTitle = ViewFinder.findViewAsType(source, R.id.currentName, "field 'muscleTypeTitle'", TextView.class);
    target.back = ViewFinder.findViewAsType(source, R.id.backButton, "field 'back'", ImageView.class);
    target.next = ViewFinder.findViewAsType(source, R.id.nextQuery, "field 'next'", Button.class);
    target.layoutDot = ViewFinder.findViewAsType(source, R.id.layoutDot, "field 'layoutDot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MuscleTypeFragment target = this.target;
    // A second call finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMuscle = null;
    target.muscleTypeTitle = null;
    target.back = null;
    target.next = null;
    target.layoutDot = null;
  }
}
