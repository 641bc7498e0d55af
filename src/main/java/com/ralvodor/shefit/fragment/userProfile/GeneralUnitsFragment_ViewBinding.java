/*
 * Wires the views of a GeneralUnitsFragment layout into that fragment's fields, and clears them
 * again later. The constructor looks up each view by resource id in the given root through
 * ViewFinder. Each lookup also receives a description of the target field and the expected widget
 * class, and the result goes straight into the fragment's field. unbind reverses this: it detaches
 * the binding from its fragment and nulls every field the constructor set, so the fragment no
 * longer holds the old view tree.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

/**
 * Fragment view binding (ButterKnife generated).
 */
public class GeneralUnitsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It stays non-null from construction until the first unbind call,
     * and unbind uses that to tell whether it has already run.
     */
    private GeneralUnitsFragment target;

    /**
     * source must be the root that the fragment's layout was inflated into, because every lookup
     * below searches it by id.
     */
    public GeneralUnitsFragment_ViewBinding(GeneralUnitsFragment target, View source) {
        this.target = target;

        // Each assignment writes the fragment field directly, so these fields cannot be private in
        // GeneralUnitsFragment.
        target.ivGender = ViewFinder.findViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
        target.ivAge = ViewFinder.findViewAsType(source, R.id.iv_age, "field 'ivAge'", ImageView.class);
        target.ivCurrentWeight = ViewFinder.findViewAsType(source, R.id.iv_current_weight, "field 'ivCurrentWeight'", ImageView.class);
        target.ivTargetWeight = ViewFinder.findViewAsType(source, R.id.iv_target_weight, "field 'ivTargetWeight'", ImageView.class);
        target.ivBack = ViewFinder.findViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.setName = ViewFinder.findViewAsType(source, R.id.setName, "field 'setName'", EditText.class);
        target.tvGender = ViewFinder.findViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.tvAge = ViewFinder.findViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvCurrentWeight = ViewFinder.findViewAsType(source, R.id.tv_current_weight, "field 'tvCurrentWeight'", TextView.class);
        target.tvTargetWeight = ViewFinder.findViewAsType(source, R.id.tv_target_weight, "field 'tvTargetWeight'", TextView.class);
        target.labelGender = ViewFinder.findViewAsType(source, R.id.labelGender, "field 'labelGender'", TextView.class);
        target.labelAge = ViewFinder.findViewAsType(source, R.id.labelAge, "field 'labelAge'", TextView.class);
        target.labelWeight = ViewFinder.findViewAsType(source, R.id.labelWeight, "field 'labelWeight'", TextView.class);
        target.labelTargetWeight = ViewFinder.findViewAsType(source, R.id.labelTargetWeight, "field 'labelTargetWeight'", TextView.class);
        target.llGender = ViewFinder.findViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
        target.llAge = ViewFinder.findViewAsType(source, R.id.ll_age, "field 'llAge'", LinearLayout.class);
        target.llCurrentWeight = ViewFinder.findViewAsType(source, R.id.ll_current_weight, "field 'llCurrentWeight'", LinearLayout.class);
        target.llTargetWeight = ViewFinder.findViewAsType(source, R.id.ll_target_weight, "field 'llTargetWeight'", LinearLayout.class);
        // The resource id and the field share the same spelling here, so renaming one means
        // renaming the other in this file as well.
        target.labelEnterPararms = ViewFinder.findViewAsType(source, R.id.labelEnterPararms, "field 'labelEnterPararms'", TextView.class);
        target.labelGetProfile = ViewFinder.findViewAsType(source, R.id.labelGetProfile, "field 'labelGetProfile'", TextView.class);
        target.labelPersonalizedPlan = ViewFinder.findViewAsType(source, R.id.labelPersonalizedPlan, "field 'labelPersonalizedPlan'", TextView.class);
        target.btnContinue = ViewFinder.findViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
        target.layoutDot = ViewFinder.findViewAsType(source, R.id.layoutDot, "field 'layoutDot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The field is read into a local before it is cleared, so the rest of the method can still
        // reach the fragment.
        GeneralUnitsFragment target = this.target;
        // A second call finds target already null and throws instead of doing nothing, which makes
        // double unbinding visible.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These lines clear exactly the fields the constructor set, one for one. A view added to
        // the constructor needs a matching line here, or the fragment keeps a reference to the old
        // view.
        target.ivGender = null;
        target.ivAge = null;
        target.ivCurrentWeight = null;
        target.ivTargetWeight = null;
        target.ivBack = null;
        target.setName = null;
        target.tvGender = null;
        target.tvAge = null;
        target.tvCurrentWeight = null;
        target.tvTargetWeight = null;
        target.labelGender = null;
        target.labelAge = null;
        target.labelWeight = null;
        target.labelTargetWeight = null;
        target.llGender = null;
        target.llAge = null;
        target.llCurrentWeight = null;
        target.llTargetWeight = null;
        target.labelEnterPararms = null;
        target.labelGetProfile = null;
        target.labelPersonalizedPlan = null;
        target.btnContinue = null;
        target.layoutDot = null;
    }
}
