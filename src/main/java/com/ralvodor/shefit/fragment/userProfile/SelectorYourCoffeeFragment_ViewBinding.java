/*
 * ButterKnife binding for the coffee screen. The constructor finds the four cup buttons, the back
 * image and the Continue button in the inflated layout and stores them in the fragment's fields.
 * unbind clears those same six fields and drops the target reference, so the fragment keeps no
 * views after teardown.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.shefit.R;

public class SelectorYourCoffeeFragment_ViewBinding implements Unbinder {
  private SelectorYourCoffeeFragment target;

  /**
   * Each lookup requires the view to exist with the given type and fails otherwise; the quoted
   * field name is used to describe that failure.
   */
  public SelectorYourCoffeeFragment_ViewBinding(SelectorYourCoffeeFragment target, View source) {
    this.target = target;

    target.bt1 = Utils.findRequiredViewAsType(source, R.id.bt1, "field 'bt1'", Button.class);
    target.bt2 = Utils.findRequiredViewAsType(source, R.id.bt2, "field 'bt2'", Button.class);
    target.bt3 = Utils.findRequiredViewAsType(source, R.id.bt3, "field 'bt3'", Button.class);
    target.bt4 = Utils.findRequiredViewAsType(source, R.id.bt4, "field 'bt4'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'next'", Button.class);
  }

  @Override
  public void unbind() {
    SelectorYourCoffeeFragment target = this.target;
    // A second call throws instead of passing silently, since the first call already nulled the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt1 = null;
    target.bt2 = null;
    target.bt3 = null;
    target.bt4 = null;
    target.back = null;
    target.next = null;
  }
}
