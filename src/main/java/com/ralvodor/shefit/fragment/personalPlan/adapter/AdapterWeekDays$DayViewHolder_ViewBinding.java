/*
 * Connects a day-cell holder's view fields to the views in its item layout, and later disconnects
 * them. The constructor stores the holder and looks up each field by its R.id in the source view.
 * unbind later drops both the holder and the view references.
 */
package com.ralvodor.shefit.fragment.personalPlan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class AdapterWeekDays$DayViewHolder_ViewBinding implements Unbinder {
  private AdapterWeekDays.DayViewHolder target;

  /**
   * Each lookup passes a message string that names the field. The AsType variant is used for
   * fields declared narrower than View.
   */
  public AdapterWeekDays$DayViewHolder_ViewBinding(AdapterWeekDays.DayViewHolder target,
      View source) {
    this.target = target;

    target.cellBackground = ViewFinder.findRequiredView(source, R.id.cellBackground, "field 'cellBackground'");
    target.dayPhoto = ViewFinder.findRequiredViewAsType(source, R.id.dayPhoto, "field 'dayPhoto'", ImageView.class);
    target.nameDay = ViewFinder.findRequiredViewAsType(source, R.id.nameDay, "field 'nameDay'", TextView.class);
    target.cirlceSelector = ViewFinder.findRequiredView(source, R.id.cirlceSelector, "field 'cirlceSelector'");
    target.squareSelector = ViewFinder.findRequiredView(source, R.id.squareSelector, "field 'squareSelector'");
    target.containerDay = ViewFinder.findRequiredViewAsType(source, R.id.containerDay, "field 'containerDay'", RelativeLayout.class);
    target.dayDate = ViewFinder.findRequiredViewAsType(source, R.id.dayDate, "field 'dayDate'", TextView.class);
    target.logoRecovery = ViewFinder.findRequiredViewAsType(source, R.id.logoRecovery, "field 'logoRecovery'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterWeekDays.DayViewHolder target = this.target;
    // A second unbind call throws, because the first call has already nulled the stored holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resetting every field stops the holder from keeping the cell's views alive after unbinding.
    target.cellBackground = null;
    target.dayPhoto = null;
    target.nameDay = null;
    target.cirlceSelector = null;
    target.squareSelector = null;
    target.containerDay = null;
    target.dayDate = null;
    target.logoRecovery = null;
  }
}
