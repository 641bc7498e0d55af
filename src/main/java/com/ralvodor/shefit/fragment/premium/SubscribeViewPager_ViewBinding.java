/*
 * Fills each @BindView field of SubscribeViewPager from the inflated view by resource id, checking
 * each view against its expected type, and clears them again on unbind. The constructor does the
 * lookups once, and unbind nulls the same fields and forgets the target, so a second unbind
 * throws.
 */
package com.ralvodor.shefit.fragment.premium;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import binding.ViewFinder;

public class SubscribeViewPager_ViewBinding implements Unbinder {

    private SubscribeViewPager target;

    /**
     * Each lookup passes a field description that names the field in the error when the view is
     * missing or of the wrong type.
     */
    public SubscribeViewPager_ViewBinding(SubscribeViewPager target, View source) {
        this.target = target;

        target.layoutDot = ViewFinder.findViewAsType(source, R.id.layoutDot, "field 'layoutDot'", LinearLayout.class);
        target.openPremium = ViewFinder.findViewAsType(source, R.id.openPremium, "field 'openPremium'", TextView.class);
        target.willGet = ViewFinder.findViewAsType(source, R.id.willGet, "field 'willGet'", TextView.class);
        target.scroolView = ViewFinder.findViewAsType(source, R.id.listHorizontal, "field 'scroolView'", DiscreteScrollView.class);
        target.infoSubscribe = ViewFinder.findViewAsType(source, R.id.infoSubscribe, "field 'infoSubscribe'", TextView.class);
        target.startTrial = ViewFinder.findViewAsType(source, R.id.startTrial, "field 'startTrial'", TextView.class);
        target.startTrialBt = ViewFinder.findViewAsType(source, R.id.startTrialBt, "field 'startTrialBt'", LinearLayout.class);
        target.yearBt = ViewFinder.findViewAsType(source, R.id.yearBt, "field 'yearBt'", LinearLayout.class);
        target.monthBt = ViewFinder.findViewAsType(source, R.id.monthBt, "field 'monthBt'", LinearLayout.class);
        target.yearCh = ViewFinder.findViewAsType(source, R.id.yearCh, "field 'yearCh'", CheckBox.class);
        target.monthCh = ViewFinder.findViewAsType(source, R.id.monthCh, "field 'monthCh'", CheckBox.class);
        target.priceYearly = ViewFinder.findViewAsType(source, R.id.priceYearly, "field 'priceYearly'", TextView.class);
        target.priceMonthly = ViewFinder.findViewAsType(source, R.id.priceMonthly, "field 'priceMonthly'", TextView.class);
        target.restoreLabel = ViewFinder.findViewAsType(source, R.id.restoreLabel, "field 'restoreLabel'", TextView.class);
        target.backButton = ViewFinder.findViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        SubscribeViewPager target = this.target;
        // target is set to null right after this check, so only the first unbind gets past it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected after the fragment's view is gone; any
        // later use of them throws NullPointerException.
        target.layoutDot = null;
        target.openPremium = null;
        target.willGet = null;
        target.scroolView = null;
        target.infoSubscribe = null;
        target.startTrial = null;
        target.startTrialBt = null;
        target.yearBt = null;
        target.monthBt = null;
        target.yearCh = null;
        target.monthCh = null;
        target.priceYearly = null;
        target.priceMonthly = null;
        target.restoreLabel = null;
        target.backButton = null;
    }
}
