/*
 * Looks up the four text views and two switches of MoreSettingsReminderFr by id and stores them in
 * its fields. findRequiredViewAsType fails when a view is missing or has another type. unbind
 * nulls every field and the target, and a second unbind throws.
 */
package com.ralvodor.shefit.fragment.more;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import butterknife.internal.Utils;

public class MoreSettingsReminderFr_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which also marks the bindings as already cleared.
   */
  private MoreSettingsReminderFr target;

  public MoreSettingsReminderFr_ViewBinding(MoreSettingsReminderFr target, View source) {
    this.target = target;

    target.tvDailyReminder = Utils.findRequiredViewAsType(source, R.id.tv_daily_reminder, "field 'tvDailyReminder'", TextView.class);
    target.tvInactivity = Utils.findRequiredViewAsType(source, R.id.tv_inactivity, "field 'tvInactivity'", TextView.class);
    target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tvFrequency'", TextView.class);
    target.tvInactivityText = Utils.findRequiredViewAsType(source, R.id.tv_inactivity_text, "field 'tvInactivityText'", TextView.class);
    target.scDailyReminder = Utils.findRequiredViewAsType(source, R.id.sc_daily_reminder, "field 'scDailyReminder'", SwitchCompat.class);
    target.scInactivity = Utils.findRequiredViewAsType(source, R.id.sc_inactivity, "field 'scInactivity'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    MoreSettingsReminderFr target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call fails the check above.
    this.target = null;

    target.tvDailyReminder = null;
    target.tvInactivity = null;
    target.tvFrequency = null;
    target.tvInactivityText = null;
    target.scDailyReminder = null;
    target.scInactivity = null;
  }
}
