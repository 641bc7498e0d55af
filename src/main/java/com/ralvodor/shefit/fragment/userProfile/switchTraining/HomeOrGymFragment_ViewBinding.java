/*
 * Fills HomeOrGymFragment's fourteen @BindView fields from the view it inflates and clears them
 * again. ButterKnife.bind(this, view) in the fragment's onViewCreated reaches the constructor. The
 * constructor looks up each view by its R.id and expected class, passing the quoted field name
 * along. unbind nulls those same fields and the stored target.
 */
package com.ralvodor.shefit.fragment.userProfile.switchTraining;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class HomeOrGymFragment_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind, whose null check relies on it to detect a repeated
     * call.
     */
    private HomeOrGymFragment target;

    public HomeOrGymFragment_ViewBinding(HomeOrGymFragment target, View source) {
        this.target = target;

        // Ids and fields correspond by name except next and back, which come from nextQuery and
        // backButton. Each id must match the fragment's @BindView annotation.
        target.homeType = ViewFinder.findRequiredViewAsType(source, R.id.homeType, "field 'homeType'", RelativeLayout.class);
        target.gymType = ViewFinder.findRequiredViewAsType(source, R.id.gymType, "field 'gymType'", RelativeLayout.class);
        target.homeIcon = ViewFinder.findRequiredViewAsType(source, R.id.homeIcon, "field 'homeIcon'", ImageView.class);
        target.gymIcon = ViewFinder.findRequiredViewAsType(source, R.id.gymIcon, "field 'gymIcon'", ImageView.class);
        target.homeLabel = ViewFinder.findRequiredViewAsType(source, R.id.homeLabel, "field 'homeLabel'", TextView.class);
        target.gymLabel = ViewFinder.findRequiredViewAsType(source, R.id.gymLabel, "field 'gymLabel'", TextView.class);
        target.next = ViewFinder.findRequiredViewAsType(source, R.id.nextQuery, "field 'next'", Button.class);
        target.back = ViewFinder.findRequiredViewAsType(source, R.id.backButton, "field 'back'", ImageView.class);
        target.anywereType = ViewFinder.findRequiredViewAsType(source, R.id.anywereType, "field 'anywereType'", RelativeLayout.class);
        target.anywereIcon = ViewFinder.findRequiredViewAsType(source, R.id.anywereIcon, "field 'anywereIcon'", ImageView.class);
        target.anywereLabel = ViewFinder.findRequiredViewAsType(source, R.id.anywereLabel, "field 'anywereLabel'", TextView.class);
        target.currentName = ViewFinder.findRequiredViewAsType(source, R.id.currentName, "field 'currentName'", TextView.class);
        target.top = ViewFinder.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
        target.layoutDot = ViewFinder.findRequiredViewAsType(source, R.id.layoutDot, "field 'layoutDot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeOrGymFragment target = this.target;
        // Calling unbind twice throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments every bound field is null, so fragment code that reads them,
        // such as the tile setters or setupDots, must not run after unbind.
        target.homeType = null;
        target.gymType = null;
        target.homeIcon = null;
        target.gymIcon = null;
        target.homeLabel = null;
        target.gymLabel = null;
        target.next = null;
        target.back = null;
        target.anywereType = null;
        target.anywereIcon = null;
        target.anywereLabel = null;
        target.currentName = null;
        target.top = null;
        target.layoutDot = null;

    }
}
