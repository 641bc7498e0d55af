/*
 * Fills the subscription screen's text view, menu button and title view by id from a root view,
 * and clears them on unbind, which throws IllegalStateException if called twice.
 */
package com.ralvodor.shefit.fragment.profile;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class ProfileSubscriptionFr_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is what makes a repeated unbind fail at once.
   */
  private ProfileSubscriptionFr target;

  public ProfileSubscriptionFr_ViewBinding(ProfileSubscriptionFr target, View source) {
    this.target = target;

    target.tvSubscription = ViewFinder.findView(source, R.id.tv_subscription, "field 'tvSubscription'", TextView.class);
    target.menuButton = ViewFinder.findView(source, R.id.menuButton, "field 'menuButton'", ImageButton.class);
    target.nameFragment = ViewFinder.findView(source, R.id.nameFragment, "field 'nameFragment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSubscriptionFr target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call throws before touching any field.
    this.target = null;

    target.tvSubscription = null;
    target.menuButton = null;
    target.nameFragment = null;
  }
}
