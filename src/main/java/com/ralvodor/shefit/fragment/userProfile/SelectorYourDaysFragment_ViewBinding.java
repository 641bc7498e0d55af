/*
 * ButterKnife binding for the days screen. The constructor looks up the seven day buttons, the
 * back image, the Continue button and the progress bar in the inflated layout and assigns each to
 * the fragment's field of the same name. It fails if any of these views is missing or has another
 * type. unbind nulls all ten fields and its own target reference, so the fragment holds no views
 * after teardown.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.shefit.R;

public class SelectorYourDaysFragment_ViewBinding implements Unbinder {
  private SelectorYourDaysFragment target;

  /**
   * The target is kept only so that unbind can later clear the fields assigned here.
   */
  public SelectorYourDaysFragment_ViewBinding(SelectorYourDaysFragment target, View source) {
    this.target = target;

    target.bt1 = Utils.findRequiredViewAsType(source, R.id.bt1, "field 'bt1'", Button.class);
    target.bt2 = Utils.findRequiredViewAsType(source, R.id.bt2, "field 'bt2'", Button.class);
    target.bt3 = Utils.findRequiredViewAsType(source, R.id.bt3, "field 'bt3'", Button.class);
    target.bt4 = Utils.findRequiredViewAsType(source, R.id.bt4, "field 'bt4'", Button.class);
    target.bt5 = Utils.findRequiredViewAsType(source, R.id.bt5, "field 'bt5'", Button.class);
    target.bt6 = Utils.findRequiredViewAsType(source, R.id.bt6, "field 'bt6'", Button.class);
    target.bt7 = Utils.findRequiredViewAsType(source, R.id.bt7, "field 'bt7'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'next'", Button.class);
    // The layout must supply a ProgressBar under this id, because onViewCreated sets its progress
    // directly.
    target.linearProgress = Utils.findRequiredViewAsType(source, R.id.linearProgress, "field 'linearProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SelectorYourDaysFragment target = this.target;
    // A repeated unbind throws IllegalStateException instead of clearing a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt1 = null;
    target.bt2 = null;
    target.bt3 = null;
    target.bt4 = null;
    target.bt5 = null;
    target.bt6 = null;
    target.bt7 = null;
    target.back = null;
    target.next = null;
    target.linearProgress = null;
  }
}
