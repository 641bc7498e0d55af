/*
 * Fills SubscribeTimer's view fields from an inflated layout and clears them again. The
 * constructor looks up each of the seventeen views by resource id inside source, typed to its
 * field's class, and keeps the target. unbind nulls the same seventeen fields and drops the
 * target, so calling it a second time throws.
 */
package com.ralvodor.shefit.fragment.premium;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class SubscribeTimer_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private SubscribeTimer target;

    /**
     * Each lookup finds the view by its resource id within source and returns it as the field's
     * type, passing a description of the field along with the lookup.
     */
    public SubscribeTimer_ViewBinding(SubscribeTimer target, View source) {
        this.target = target;
        target.saveLabel = ViewFinder.findViewAsType(source, R.id.saveLabel, "field 'saveLabel'",
                TextView.class);
        target.option1 = ViewFinder.findViewAsType(source, R.id.option1, "field 'option1'",
                TextView.class);
        target.option3 = ViewFinder.findViewAsType(source, R.id.option3, "field 'option3'",
                TextView.class);
        target.restoreButton = ViewFinder.findViewAsType(source, R.id.restoreButton, "field 'restoreButton'",
                TextView.class);
        target.infoSubscribe = ViewFinder.findViewAsType(source, R.id.infoSubscribe, "field 'infoSubscribe'",
                TextView.class);

        target.continueLabel = ViewFinder.findViewAsType(source, R.id.continueLabel, "field 'continueLabel'",
                TextView.class);
        target.notNowLabel = ViewFinder.findViewAsType(source, R.id.notNowLabel, "field 'notNowLabel'",
                TextView.class);
        target.monthlyPlanLabel = ViewFinder.findViewAsType(source, R.id.monthlyPlanLabel, "field 'monthlyPlanLabel'",
                TextView.class);
        target.timerLabel = ViewFinder.findViewAsType(source, R.id.timerLabel, "field 'timerLabel'",
                TextView.class);
        target.weekLabel = ViewFinder.findViewAsType(source, R.id.weekLabel, "field 'weekLabel'",
                TextView.class);
        target.priceBig = ViewFinder.findViewAsType(source, R.id.priceBig, "field 'priceBig'",
                TextView.class);
        target.priceSmall = ViewFinder.findViewAsType(source, R.id.priceSmall, "field 'priceSmall'",
                TextView.class);
        target.continueNotNow = ViewFinder.findViewAsType(source, R.id.continueNotNow, "field 'continueNotNow'",
                RelativeLayout.class);
        target.continueSubscribe = ViewFinder.findViewAsType(source, R.id.continueSubscribe, "field 'continueSubscribe'",
                RelativeLayout.class);
        target.oldPrice = ViewFinder.findViewAsType(source, R.id.oldPrice, "field 'oldPrice'",
                TextView.class);
        target.savePercentLabel = ViewFinder.findViewAsType(source, R.id.savePercentLabel, "field 'savePercentLabel'",
                TextView.class);
        target.contentSubscribe = ViewFinder.findViewAsType(source, R.id.contentSubscribe, "field 'contentSubscribe'",
                ScrollView.class);
    }

    @Override
    public void unbind() {
        // The target is copied and the field nulled before the views are cleared, so a second
        // unbind finds it null and throws instead of clearing twice.
        SubscribeTimer target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each bound field leaves the fragment holding no references to the old view
        // hierarchy.
        target.saveLabel = null;
        target.option1 = null;
        target.option3 = null;
        target.restoreButton = null;
        target.infoSubscribe = null;

        target.continueLabel = null;
        target.notNowLabel = null;
        target.monthlyPlanLabel = null;
        target.timerLabel = null;
        target.weekLabel = null;
        target.priceBig = null;
        target.priceSmall = null;
        target.continueNotNow = null;
        target.continueSubscribe = null;
        target.oldPrice = null;
        target.savePercentLabel = null;
        target.contentSubscribe = null;
    }
}
