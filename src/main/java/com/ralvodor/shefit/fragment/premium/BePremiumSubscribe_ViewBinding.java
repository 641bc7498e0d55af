/*
 * Connects the fourteen annotated fields of BePremiumSubscribe to views found in the inflated
 * layout and clears them again on unbind.
 */
package com.ralvodor.shefit.fragment.premium;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.shefit.R;

public class BePremiumSubscribe_ViewBinding implements Unbinder {
  private BePremiumSubscribe target;

  /**
   * Each lookup is required: a view missing from the layout or of another type makes binding fail
   * instead of leaving the field null.
   */
  public BePremiumSubscribe_ViewBinding(BePremiumSubscribe target, View source) {
    this.target = target;

    target.infoSubscribe = Utils.findRequiredViewAsType(source, R.id.infoSubscribe, "field 'infoSubscribe'", TextView.class);
    target.priceMonth = Utils.findRequiredViewAsType(source, R.id.priceMonth, "field 'priceMonth'", TextView.class);
    target.priceYear = Utils.findRequiredViewAsType(source, R.id.priceYear, "field 'priceYear'", TextView.class);
    target.priceThreeMonth = Utils.findRequiredViewAsType(source, R.id.priceThreeMonth, "field 'priceThreeMonth'", TextView.class);
    target.price3MonthPlusMonth = Utils.findRequiredViewAsType(source, R.id.price3MonthPlusMonth, "field 'price3MonthPlusMonth'", TextView.class);
    target.infoTrial = Utils.findRequiredViewAsType(source, R.id.infoTrial, "field 'infoTrial'", TextView.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.oneMonthBt = Utils.findRequiredViewAsType(source, R.id.oneMonthBt, "field 'oneMonthBt'", ConstraintLayout.class);
    target.oneYearBt = Utils.findRequiredViewAsType(source, R.id.oneYearBt, "field 'oneYearBt'", ConstraintLayout.class);
    target.threeMonthBt = Utils.findRequiredViewAsType(source, R.id.threeMonthBt, "field 'threeMonthBt'", ConstraintLayout.class);
    target.threeMonthPlusBt = Utils.findRequiredViewAsType(source, R.id.threeMonthPlusBt, "field 'threeMonthPlusBt'", ConstraintLayout.class);
    target.subscribeNow = Utils.findRequiredViewAsType(source, R.id.subscribeNow, "field 'subscribeNow'", CardView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.restoreLabel = Utils.findRequiredViewAsType(source, R.id.restoreLabel, "field 'restoreLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    BePremiumSubscribe target = this.target;
    // Unbinding twice throws; the first call drops the target reference, then nulls every bound
    // field so the fragment no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoSubscribe = null;
    target.priceMonth = null;
    target.priceYear = null;
    target.priceThreeMonth = null;
    target.price3MonthPlusMonth = null;
    target.infoTrial = null;
    target.textView5 = null;
    target.oneMonthBt = null;
    target.oneYearBt = null;
    target.threeMonthBt = null;
    target.threeMonthPlusBt = null;
    target.subscribeNow = null;
    target.backButton = null;
    target.restoreLabel = null;
  }
}
