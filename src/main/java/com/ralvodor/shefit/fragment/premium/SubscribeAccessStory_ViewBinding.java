/*
 * Copies the views from the fragment's inflated layout into its bound fields and clears them
 * again. The constructor looks up each view by id and checks its type. unbind nulls the fields
 * after the view is gone, and works only once.
 */
package com.ralvodor.shefit.fragment.premium;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.shefit.R;

public class SubscribeAccessStory_ViewBinding implements Unbinder {
  private SubscribeAccessStory target;

  /**
   * findRequiredViewAsType throws when a view is missing from the layout or has the wrong type,
   * naming the field in its message, so the layout must contain all fourteen ids.
   */
  public SubscribeAccessStory_ViewBinding(SubscribeAccessStory target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.personalTraining = Utils.findRequiredViewAsType(source, R.id.personalTraining, "field 'personalTraining'", TextView.class);
    target.professionalWk = Utils.findRequiredViewAsType(source, R.id.professionalWk, "field 'professionalWk'", TextView.class);
    target.noAds = Utils.findRequiredViewAsType(source, R.id.noAds, "field 'noAds'", TextView.class);
    target.joinMillion = Utils.findRequiredViewAsType(source, R.id.joinMillion, "field 'joinMillion'", TextView.class);
    target.infoSubscribe = Utils.findRequiredViewAsType(source, R.id.infoSubscribe, "field 'infoSubscribe'", TextView.class);
    target.continueLabel = Utils.findRequiredViewAsType(source, R.id.continueLabel, "field 'continueLabel'", TextView.class);
    target.notSureLabel = Utils.findRequiredViewAsType(source, R.id.notSureLabel, "field 'notSureLabel'", TextView.class);
    target.priceSubscribeLabel = Utils.findRequiredViewAsType(source, R.id.priceSubscribeLabel, "field 'priceSubscribeLabel'", TextView.class);
    target.continueSubscribe = Utils.findRequiredViewAsType(source, R.id.continueSubscribe, "field 'continueSubscribe'", RelativeLayout.class);
    target.notSureSubscribe = Utils.findRequiredViewAsType(source, R.id.notSureSubscribe, "field 'notSureSubscribe'", RelativeLayout.class);
    target.restoreLabel = Utils.findRequiredViewAsType(source, R.id.restoreLabel, "field 'restoreLabel'", TextView.class);
    // The layout id is spelled enabelFreeLabel while the field is enableFreeLabel; the id must
    // match the layout and the field must match the fragment.
    target.enableFreeLabel = Utils.findRequiredViewAsType(source, R.id.enabelFreeLabel, "field 'enableFreeLabel'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox2, "field 'checkBox'", CheckBox.class);
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException, not silently null the
   * fields again.
   */
  @Override
  public void unbind() {
    SubscribeAccessStory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code that runs later must not touch them.
    target.backButton = null;
    target.personalTraining = null;
    target.professionalWk = null;
    target.noAds = null;
    target.joinMillion = null;
    target.infoSubscribe = null;
    target.continueLabel = null;
    target.notSureLabel = null;
    target.priceSubscribeLabel = null;
    target.continueSubscribe = null;
    target.notSureSubscribe = null;
    target.restoreLabel = null;
    target.enableFreeLabel = null;
    target.checkBox = null;
  }
}
