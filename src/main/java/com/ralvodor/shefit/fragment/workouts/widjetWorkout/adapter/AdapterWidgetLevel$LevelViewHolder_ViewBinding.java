/*
 * Looks up the seven views of a level page, which are four labels, a description and two buttons,
 * inside the given root view by id and checks their types. It assigns them to an
 * AdapterWidgetLevel.LevelViewHolder. unbind clears them again. Each Utils.findRequiredViewAsType
 * call throws when its id is missing or the view has another type, with the quoted field name in
 * the message. Because unbind sets target to null first, a second unbind throws
 * IllegalStateException instead of clearing the fields again.
 */
package com.ralvodor.shefit.fragment.workouts.widjetWorkout.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import butterknife.internal.Utils;

public class AdapterWidgetLevel$LevelViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind. A null value marks the bindings as
   * already released.
   */
  private AdapterWidgetLevel.LevelViewHolder target;

  public AdapterWidgetLevel$LevelViewHolder_ViewBinding(AdapterWidgetLevel.LevelViewHolder target, View source) {
    this.target = target;

    target.workoutName = Utils.findRequiredViewAsType(source, R.id.tv_workout_number, "field 'workoutName'", TextView.class);
    target.levelLabel = Utils.findRequiredViewAsType(source, R.id.levelLabel, "field 'levelLabel'", TextView.class);
    target.timeSpend = Utils.findRequiredViewAsType(source, R.id.timeSpend, "field 'timeSpend'", TextView.class);
    target.labelKcal = Utils.findRequiredViewAsType(source, R.id.labelKcal, "field 'labelKcal'", TextView.class);
    target.labelDescription = Utils.findRequiredViewAsType(source, R.id.labelDescription, "field 'labelDescription'", TextView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", Button.class);
    target.btnShowExercises = Utils.findRequiredViewAsType(source, R.id.btnShowExercises, "field 'btnShowExercises'", Button.class);
  }

  @Override
  public void unbind() {
    AdapterWidgetLevel.LevelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workoutName = null;
    target.levelLabel = null;
    target.timeSpend = null;
    target.labelKcal = null;
    target.labelDescription = null;
    target.btnContinue = null;
    target.btnShowExercises = null;
  }
}
