/*
 * Connects the profile screen's twenty annotated view fields to views found by id in a root view,
 * and disconnects them again. The constructor looks up every field once, passing the id, a
 * description naming the field and the expected view class to ViewFinder.findView. unbind then
 * nulls the same twenty fields. unbind may run only once per instance, because it clears the
 * stored target and a second call throws IllegalStateException.
 */
package com.ralvodor.shefit.fragment.profile;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class ProfileFr_ViewBinding implements Unbinder {
  /**
   * Screen whose fields are filled; it is null after unbind, which marks the bindings as cleared.
   */
  private ProfileFr target;

  public ProfileFr_ViewBinding(ProfileFr target, View source) {
    this.target = target;

    // Each field depends only on its own id, so a field is added by pairing one line here with one
    // null assignment in unbind.
    target.ivProfile = ViewFinder.findView(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.rlInfo = ViewFinder.findView(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    target.rlRestore = ViewFinder.findView(source, R.id.rl_restore, "field 'rlRestore'", RelativeLayout.class);
    target.rlEmail = ViewFinder.findView(source, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    target.rlProfileMenu = ViewFinder.findView(source, R.id.rl_profile_menu, "field 'rlProfileMenu'", RelativeLayout.class);
    target.labelPersonalized = ViewFinder.findView(source, R.id.tv_personalized, "field 'labelPersonalized'", TextView.class);
    target.labelWorkouts = ViewFinder.findView(source, R.id.tv_workouts, "field 'labelWorkouts'", TextView.class);
    target.labelHealthy = ViewFinder.findView(source, R.id.tv_healthy_meals, "field 'labelHealthy'", TextView.class);
    target.labelFullAccess = ViewFinder.findView(source, R.id.labelFullAccess, "field 'labelFullAccess'", TextView.class);
    target.labelSubscrInfo = ViewFinder.findView(source, R.id.labelSubscrInfo, "field 'labelSubscrInfo'", TextView.class);
    target.labelEmailSuport = ViewFinder.findView(source, R.id.labelEmailSuport, "field 'labelEmailSuport'", TextView.class);
    target.labelRestorePurch = ViewFinder.findView(source, R.id.labelRestorePurch, "field 'labelRestorePurch'", TextView.class);
    target.labelMyProfile = ViewFinder.findView(source, R.id.labelMyProfile, "field 'labelMyProfile'", TextView.class);
    // Several field names differ from their ids: containerMyProfile reads rl_profile,
    // getFullAccess reads rl_subscribe and settings reads rl_settings.
    target.containerMyProfile = ViewFinder.findView(source, R.id.rl_profile, "field 'containerMyProfile'", RelativeLayout.class);
    target.getFullAccess = ViewFinder.findView(source, R.id.rl_subscribe, "field 'getFullAccess'", RelativeLayout.class);
    target.settings = ViewFinder.findView(source, R.id.rl_settings, "field 'settings'", RelativeLayout.class);
    target.labelSettings = ViewFinder.findView(source, R.id.labelSettings, "field 'labelSettings'", TextView.class);
    target.top = ViewFinder.findView(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.menuButton = ViewFinder.findView(source, R.id.menuButton, "field 'menuButton'", ImageButton.class);
    target.mainProfile = ViewFinder.findView(source, R.id.mainProfile, "field 'mainProfile'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the screen.
    ProfileFr target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the screen's references to the views while the screen object
    // itself lives on, e.g. on the back stack.
    target.ivProfile = null;
    target.rlInfo = null;
    target.rlRestore = null;
    target.rlEmail = null;
    target.rlProfileMenu = null;
    target.labelPersonalized = null;
    target.labelWorkouts = null;
    target.labelHealthy = null;
    target.labelFullAccess = null;
    target.labelSubscrInfo = null;
    target.labelEmailSuport = null;
    target.labelRestorePurch = null;
    target.labelMyProfile = null;
    target.containerMyProfile = null;
    target.getFullAccess = null;
    target.settings = null;
    target.labelSettings = null;
    target.top = null;
    target.menuButton = null;
    target.mainProfile = null;
  }
}
