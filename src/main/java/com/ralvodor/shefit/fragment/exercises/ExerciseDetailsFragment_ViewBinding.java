/*
 * Binds the detail fragment's views. The constructor finds each required view by id in the source
 * view and assigns it, typed, to the matching fragment field. unbind clears those six fields and
 * drops the target.
 */
package com.ralvodor.shefit.fragment.exercises;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralvodor.shefit.R;

import butterknife.internal.Utils;

public class ExerciseDetailsFragment_ViewBinding implements Unbinder {
  private ExerciseDetailsFragment target;

  public ExerciseDetailsFragment_ViewBinding(ExerciseDetailsFragment target, View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.textBodyInfo = Utils.findRequiredViewAsType(source, R.id.textBodyInfo, "field 'textBodyInfo'", TextView.class);
    target.textNeedInfo = Utils.findRequiredViewAsType(source, R.id.textNeedInfo, "field 'textNeedInfo'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.nameExercise = Utils.findRequiredViewAsType(source, R.id.nameExercise, "field 'nameExercise'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExerciseDetailsFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.textBodyInfo = null;
    target.textNeedInfo = null;
    target.back = null;
    target.nameExercise = null;
    target.top = null;
  }
}
