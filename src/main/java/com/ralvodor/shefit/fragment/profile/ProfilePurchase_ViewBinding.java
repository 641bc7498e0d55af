/*
 * Binds the purchase screen's subscription image and its done animation view by id from a root
 * view, and clears both on unbind; a second unbind throws IllegalStateException because the stored
 * target is already null.
 */
package com.ralvodor.shefit.fragment.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class ProfilePurchase_ViewBinding implements Unbinder {
  private ProfilePurchase target;

  public ProfilePurchase_ViewBinding(ProfilePurchase target, View source) {
    this.target = target;

    target.ivSubscription = ViewFinder.findView(source, R.id.iv_subscription, "field 'ivSubscription'", ImageView.class);
    // The field lottieAnimationViewTry is filled from the id animation_view_done, so the names do
    // not match.
    target.lottieAnimationViewTry = ViewFinder.findView(source, R.id.animation_view_done, "field 'lottieAnimationViewTry'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePurchase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSubscription = null;
    target.lottieAnimationViewTry = null;
  }
}
