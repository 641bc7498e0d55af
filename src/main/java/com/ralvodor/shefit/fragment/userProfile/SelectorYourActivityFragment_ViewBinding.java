/*
 * Binds the three activity options, the back icon and the continue button of the activity screen
 * into SelectorYourActivityFragment and clears them on unbind. ButterKnife.bind creates it in
 * onViewCreated, and the constructor finds each view by layout id through ViewFinder.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class SelectorYourActivityFragment_ViewBinding implements Unbinder {
  private SelectorYourActivityFragment target;

  /**
   * The options are bound as LinearLayout to match the field types in the fragment.
   */
  public SelectorYourActivityFragment_ViewBinding(SelectorYourActivityFragment target,
      View source) {
    this.target = target;

    target.bt1 = ViewFinder.findRequiredViewAsType(source, R.id.bt1, "field 'bt1'", LinearLayout.class);
    target.bt2 = ViewFinder.findRequiredViewAsType(source, R.id.bt2, "field 'bt2'", LinearLayout.class);
    target.bt3 = ViewFinder.findRequiredViewAsType(source, R.id.bt3, "field 'bt3'", LinearLayout.class);
    target.back = ViewFinder.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.next = ViewFinder.findRequiredViewAsType(source, R.id.btn_continue, "field 'next'", Button.class);
  }

  @Override
  public void unbind() {
    SelectorYourActivityFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt1 = null;
    target.bt2 = null;
    target.bt3 = null;
    target.back = null;
    target.next = null;
  }
}
