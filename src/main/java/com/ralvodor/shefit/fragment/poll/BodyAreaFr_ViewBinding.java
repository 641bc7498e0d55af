/*
 * Connects a BodyAreaFr instance to the views of an already inflated layout and later releases
 * them. The constructor looks up each view by resource id inside the given source view and stores
 * it straight into the fragment's package-visible fields, and unbind sets those same fields back
 * to null. The calls must come in that order, once each: construct when the view hierarchy exists,
 * and unbind when it is torn down. A second unbind throws instead of running again.
 */
package com.ralvodor.shefit.fragment.poll;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.drawUtils.PathView;

import binding.ViewFinder;

public class BodyAreaFr_ViewBinding implements Unbinder {

    /**
     * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private BodyAreaFr target;

    /**
     * Each lookup passes four things: the root view to search, the layout id, a description naming
     * the destination field, and the view class that field expects. Every id is resolved under
     * source, so source must be the root of the fragment's inflated layout. The five point images
     * and the five arrow images are bound one field per id.
     */
    public BodyAreaFr_ViewBinding(BodyAreaFr target, View source) {
        this.target = target;

        target.line = ViewFinder.findViewAsType(source, R.id.path, "field 'line'", PathView.class);
        target.btnContinue = ViewFinder.findViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
        target.ivGirl = ViewFinder.findViewAsType(source, R.id.imageGirl, "field 'ivGirl'", ImageView.class);
        target.armsAndBack = ViewFinder.findViewAsType(source, R.id.armsAndBack, "field 'armsAndBack'", TextView.class);
        target.fitButt = ViewFinder.findViewAsType(source, R.id.fitButt, "field 'fitButt'", TextView.class);
        target.leanLegs = ViewFinder.findViewAsType(source, R.id.leanLegs, "field 'leanLegs'", TextView.class);
        target.sexyAbs = ViewFinder.findViewAsType(source, R.id.sexyAbs, "field 'sexyAbs'", TextView.class);
        target.bikiniBody = ViewFinder.findViewAsType(source, R.id.bikiniBody, "field 'bikiniBody'", TextView.class);
        target.ivBack = ViewFinder.findViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.point1 = ViewFinder.findViewAsType(source, R.id.point1, "field 'point1'", ImageView.class);
        target.point2 = ViewFinder.findViewAsType(source, R.id.point2, "field 'point2'", ImageView.class);
        target.point3 = ViewFinder.findViewAsType(source, R.id.point3, "field 'point3'", ImageView.class);
        target.point4 = ViewFinder.findViewAsType(source, R.id.point4, "field 'point4'", ImageView.class);
        target.point5 = ViewFinder.findViewAsType(source, R.id.point5, "field 'point5'", ImageView.class);
        target.labelAreaNeed = ViewFinder.findViewAsType(source, R.id.labelAreaNeed, "field 'labelAreaNeed'", TextView.class);
        target.labelMore = ViewFinder.findViewAsType(source, R.id.labelMore, "field 'labelMore'", TextView.class);
        target.labelAtention = ViewFinder.findViewAsType(source, R.id.labelAtention, "field 'labelAtention'", TextView.class);
        target.arrow1 = ViewFinder.findViewAsType(source, R.id.arrow1, "field 'arrow1'", ImageView.class);
        target.arrow2 = ViewFinder.findViewAsType(source, R.id.arrow2, "field 'arrow2'", ImageView.class);
        target.arrow3 = ViewFinder.findViewAsType(source, R.id.arrow3, "field 'arrow3'", ImageView.class);
        target.arrow4 = ViewFinder.findViewAsType(source, R.id.arrow4, "field 'arrow4'", ImageView.class);
        target.arrow5 = ViewFinder.findViewAsType(source, R.id.arrow5, "field 'arrow5'", ImageView.class);
        target.containerContinue = ViewFinder.findViewAsType(source, R.id.rl_continue, "field 'containerContinue'", RelativeLayout.class);
        target.layoutDot = ViewFinder.findViewAsType(source, R.id.layoutDot, "field 'layoutDot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared before any field is nulled. A
        // second call therefore finds null and throws IllegalStateException rather than repeating
        // the work.
        BodyAreaFr target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference means these fields no longer keep the views reachable
        // after the hierarchy is gone. Any fragment code that runs after this point sees null
        // views.
        target.line = null;
        target.btnContinue = null;
        target.ivGirl = null;
        target.armsAndBack = null;
        target.fitButt = null;
        target.leanLegs = null;
        target.sexyAbs = null;
        target.bikiniBody = null;
        target.ivBack = null;
        target.point1 = null;
        target.point2 = null;
        target.point3 = null;
        target.point4 = null;
        target.point5 = null;
        target.labelAreaNeed = null;
        target.labelMore = null;
        target.labelAtention = null;
        target.arrow1 = null;
        target.arrow2 = null;
        target.arrow3 = null;
        target.arrow4 = null;
        target.arrow5 = null;
        target.containerContinue = null;
        target.layoutDot = null;
    }
}
