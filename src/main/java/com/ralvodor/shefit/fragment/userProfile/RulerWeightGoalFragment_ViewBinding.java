/*
 * Wires the views of the ruler weight-goal screen into the fields of RulerWeightGoalFragment and
 * clears them again. The constructor looks up each view by its layout id in the given root view
 * through ViewFinder and stores it on the fragment. unbind nulls the same fields and drops the
 * fragment reference, so each binding can be unbound once.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.library.rullerview.RulerView;
import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class RulerWeightGoalFragment_ViewBinding implements Unbinder {
  private RulerWeightGoalFragment target;

  /**
   * ButterKnife.bind creates this object by its class name. Every field assigned here must be
   * visible to this class, so not private in the fragment, and the quoted string names the field
   * the view goes into.
   */
  public RulerWeightGoalFragment_ViewBinding(RulerWeightGoalFragment target, View source) {
    this.target = target;

    target.weightValue = ViewFinder.findRequiredViewAsType(source, R.id.weightVal, "field 'weightValue'", TextView.class);
    target.rulerView = ViewFinder.findRequiredViewAsType(source, R.id.rulerView, "field 'rulerView'", RulerView.class);
    target.switchTextOn = ViewFinder.findRequiredViewAsType(source, R.id.switchTextOn, "field 'switchTextOn'", TextView.class);
    target.switchTextOff = ViewFinder.findRequiredViewAsType(source, R.id.switchTextOff, "field 'switchTextOff'", TextView.class);
    target.switchWeight = ViewFinder.findRequiredViewAsType(source, R.id.switchWeight, "field 'switchWeight'", SwitchCompat.class);
    target.weightConst = ViewFinder.findRequiredViewAsType(source, R.id.weightConst, "field 'weightConst'", TextView.class);
    target.next = ViewFinder.findRequiredViewAsType(source, R.id.btn_continue, "field 'next'", Button.class);
    target.titleFragment = ViewFinder.findRequiredViewAsType(source, R.id.textView16, "field 'titleFragment'", TextView.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.linearProgress, "field 'progressBar'", ProgressBar.class);
    target.back = ViewFinder.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    RulerWeightGoalFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any use of them before a new bind fails
    // with a NullPointerException.
    target.weightValue = null;
    target.rulerView = null;
    target.switchTextOn = null;
    target.switchTextOff = null;
    target.switchWeight = null;
    target.weightConst = null;
    target.next = null;
    target.titleFragment = null;
    target.progressBar = null;
    target.back = null;
  }
}
