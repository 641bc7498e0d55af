/*
 * ButterKnife binding for the age screen. The constructor looks up the Continue button, the age
 * wheel and the back image in the inflated layout and assigns them to the fragment's fields.
 * unbind nulls those fields and drops the target.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.shefit.R;

public class SelectorYourAgeFragment_ViewBinding implements Unbinder {
  private SelectorYourAgeFragment target;

  /**
   * Each lookup requires the view to exist with the given type; the quoted field name describes a
   * lookup that fails.
   */
  public SelectorYourAgeFragment_ViewBinding(SelectorYourAgeFragment target, View source) {
    this.target = target;

    target.next = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'next'", Button.class);
    target.rulerView = Utils.findRequiredViewAsType(source, R.id.rulerView, "field 'rulerView'", WheelPicker.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectorYourAgeFragment target = this.target;
    // A second unbind throws because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.rulerView = null;
    target.back = null;
  }
}
