/*
 * Binds the continue button, the four workout-type buttons and the back icon of the workout-type
 * screen into SelectorTypeWorksFragment and clears them on unbind. ButterKnife.bind creates it in
 * onViewCreated, and the constructor finds each view by layout id through ViewFinder.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class SelectorTypeWorksFragment_ViewBinding implements Unbinder {
  private SelectorTypeWorksFragment target;

  public SelectorTypeWorksFragment_ViewBinding(SelectorTypeWorksFragment target, View source) {
    this.target = target;

    target.next = ViewFinder.findRequiredViewAsType(source, R.id.btn_continue, "field 'next'", Button.class);
    target.bt1 = ViewFinder.findRequiredViewAsType(source, R.id.bt1, "field 'bt1'", Button.class);
    target.bt2 = ViewFinder.findRequiredViewAsType(source, R.id.bt2, "field 'bt2'", Button.class);
    target.bt3 = ViewFinder.findRequiredViewAsType(source, R.id.bt3, "field 'bt3'", Button.class);
    target.bt4 = ViewFinder.findRequiredViewAsType(source, R.id.bt4, "field 'bt4'", Button.class);
    target.back = ViewFinder.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectorTypeWorksFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.bt1 = null;
    target.bt2 = null;
    target.bt3 = null;
    target.bt4 = null;
    target.back = null;
  }
}
