/*
 * Binds the list fragment's menu button and title text to their views by id. unbind clears both
 * fields and throws if the bindings were already cleared.
 */
package com.ralvodor.shefit.fragment.exercises;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import butterknife.internal.Utils;

public class ExerciseListFragment_ViewBinding implements Unbinder {
  private ExerciseListFragment target;

  public ExerciseListFragment_ViewBinding(ExerciseListFragment target, View source) {
    this.target = target;

    target.menuButton = Utils.findRequiredViewAsType(source, R.id.menuButton, "field 'menuButton'", ImageButton.class);
    target.nameFragment = Utils.findRequiredViewAsType(source, R.id.nameFragment, "field 'nameFragment'", TextView.class);
  }

  @Override
  public void unbind() {
    ExerciseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuButton = null;
    target.nameFragment = null;
  }
}
