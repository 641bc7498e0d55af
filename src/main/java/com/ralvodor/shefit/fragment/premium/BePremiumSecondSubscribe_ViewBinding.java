/*
 * Binds and unbinds the fragment's ten @BindView fields. The constructor looks up each view by id
 * in the inflated layout with ViewFinder.findViewAsType and assigns it straight to the fragment.
 * This works because those fields are package-private in the same package. unbind clears every
 * field and the stored target.
 */
package com.ralvodor.shefit.fragment.premium;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class BePremiumSecondSubscribe_ViewBinding implements Unbinder {
  private BePremiumSecondSubscribe target;

  /**
   * Every id must exist in the inflated layout as a view of the requested class.
   */
  public BePremiumSecondSubscribe_ViewBinding(BePremiumSecondSubscribe target, View source) {
    this.target = target;

    target.infoSubscribe = ViewFinder.findViewAsType(source, R.id.infoSubscribe, "field 'infoSubscribe'", TextView.class);
    target.priceMonth = ViewFinder.findViewAsType(source, R.id.priceMonth, "field 'priceMonth'", TextView.class);
    target.priceYear = ViewFinder.findViewAsType(source, R.id.priceYear, "field 'priceYear'", TextView.class);
    target.textView6 = ViewFinder.findViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
    target.oneMonthBt = ViewFinder.findViewAsType(source, R.id.oneMonthBt, "field 'oneMonthBt'", ConstraintLayout.class);
    target.oneYearBt = ViewFinder.findViewAsType(source, R.id.oneYearBt, "field 'oneYearBt'", ConstraintLayout.class);
    target.subscribeNow = ViewFinder.findViewAsType(source, R.id.subscribeNow, "field 'subscribeNow'", CardView.class);
    target.infoTrial = ViewFinder.findViewAsType(source, R.id.infoTrial, "field 'infoTrial'", TextView.class);
    target.backButton = ViewFinder.findViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.restoreLabel = ViewFinder.findViewAsType(source, R.id.restoreLabel, "field 'restoreLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    BePremiumSecondSubscribe target = this.target;
    // A second unbind throws because target was already set to null; clearing target before the
    // fields keeps that check working.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the view tree, so they are null until
    // the next bind.
    target.infoSubscribe = null;
    target.priceMonth = null;
    target.priceYear = null;
    target.textView6 = null;
    target.oneMonthBt = null;
    target.oneYearBt = null;
    target.subscribeNow = null;
    target.infoTrial = null;
    target.backButton = null;
    target.restoreLabel = null;
  }
}
