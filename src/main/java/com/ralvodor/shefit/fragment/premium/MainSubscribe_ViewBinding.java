/*
 * Connects MainSubscribe's annotated view fields to the views of an inflated layout and clears
 * them again. The constructor looks up each view by id and type and assigns it to the fragment.
 * unbind nulls the same seventeen fields and can run only once per binding. MainSubscribe checks
 * several of these fields for null before posting text.
 */
package com.ralvodor.shefit.fragment.premium;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class MainSubscribe_ViewBinding implements Unbinder {
    /**
     * Held until unbind; its null state marks the binding as cleared.
     */
    private MainSubscribe target;

    public MainSubscribe_ViewBinding(MainSubscribe target, View source) {
        this.target = target;

        // Each lookup passes the view id, a field label for messages and the expected class; a
        // view of another type would not fit its field.
        target.imageBackground = ViewFinder.findViewAsType(source, R.id.imageBackground, "field 'imageBackground'", ImageView.class);
        target.infoSubscribe = ViewFinder.findViewAsType(source, R.id.infoSubscribe, "field 'infoSubscribe'", TextView.class);
        target.labelPersonalized = ViewFinder.findViewAsType(source, R.id.tv_personalized, "field 'labelPersonalized'", TextView.class);
        target.labelWorkouts = ViewFinder.findViewAsType(source, R.id.tv_workouts, "field 'labelWorkouts'", TextView.class);
        target.labelHealthy = ViewFinder.findViewAsType(source, R.id.tv_healthy_meals, "field 'labelHealthy'", TextView.class);
        target.restoreLabel = ViewFinder.findViewAsType(source, R.id.restoreLabel, "field 'restoreLabel'", TextView.class);
        target.labelYearly = ViewFinder.findViewAsType(source, R.id.labelYearly, "field 'labelYearly'", TextView.class);
        target.labelMonthly = ViewFinder.findViewAsType(source, R.id.labelMonthly, "field 'labelMonthly'", TextView.class);
        target.labelTrial = ViewFinder.findViewAsType(source, R.id.labelTrial, "field 'labelTrial'", TextView.class);
        target.labelPayNow = ViewFinder.findViewAsType(source, R.id.labelPayNow, "field 'labelPayNow'", TextView.class);
        target.priceYearly = ViewFinder.findViewAsType(source, R.id.priceYearly, "field 'priceYearly'", TextView.class);
        target.priceMonthly = ViewFinder.findViewAsType(source, R.id.priceMonthly, "field 'priceMonthly'", TextView.class);
        target.priceWeekYearly = ViewFinder.findViewAsType(source, R.id.priceWeekYearly, "field 'priceWeekYearly'", TextView.class);
        target.priceWeekMonthly = ViewFinder.findViewAsType(source, R.id.priceWeekMonthly, "field 'priceWeekMonthly'", TextView.class);
        target.yearlySubscribe = ViewFinder.findViewAsType(source, R.id.yearlySubscribe, "field 'yearlySubscribe'", RelativeLayout.class);
        target.monthlySubscribe = ViewFinder.findViewAsType(source, R.id.monthlySubscribe, "field 'monthlySubscribe'", RelativeLayout.class);
        target.backButton = ViewFinder.findViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        MainSubscribe target = this.target;
        // A second unbind call throws here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling the fields ensures a repeat call fails even though
        // the fields were already reset.
        this.target = null;

        // Nulls exactly the fields set in the constructor. rootView and the other non-view state
        // in MainSubscribe are left as they are.
        target.imageBackground = null;
        target.infoSubscribe = null;
        target.labelPersonalized = null;
        target.labelWorkouts = null;
        target.labelHealthy = null;
        target.restoreLabel = null;
        target.labelYearly = null;
        target.labelMonthly = null;
        target.labelTrial = null;
        target.labelPayNow = null;
        target.priceYearly = null;
        target.priceMonthly = null;
        target.priceWeekYearly = null;
        target.priceWeekMonthly = null;
        target.yearlySubscribe = null;
        target.monthlySubscribe = null;
        target.backButton = null;
    }
}
