/*
 * Assigns the reminder card from the inflated view to MoreSettingsFr's field, and clears it again
 * in unbind. Because unbind nulls target on its first call, a second call finds it null and
 * throws.
 */
package com.ralvodor.shefit.fragment.more;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import butterknife.internal.Utils;

public class MoreSettingsFr_ViewBinding implements Unbinder {
  private MoreSettingsFr target;

  public MoreSettingsFr_ViewBinding(MoreSettingsFr target, View source) {
    this.target = target;

    target.cvReminder = Utils.findRequiredViewAsType(source, R.id.card_view_reminder, "field 'cvReminder'", CardView.class);
  }

  @Override
  public void unbind() {
    MoreSettingsFr target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvReminder = null;
  }
}
