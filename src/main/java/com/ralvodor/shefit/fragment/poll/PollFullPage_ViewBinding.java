/*
 * Fills PollFullPage's view fields from its inflated layout and clears them again. The constructor
 * resolves each id under the source view and assigns the result to the matching package-visible
 * field. unbind nulls the same sixteen fields and makes the binding unusable afterwards. Construct
 * it once the layout is inflated, and call unbind at most once.
 */
package com.ralvodor.shefit.fragment.poll;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class PollFullPage_ViewBinding implements Unbinder {

    /**
     * Holds the fragment from construction until unbind. Null marks the binding as already
     * released.
     */
    private PollFullPage target;

    public PollFullPage_ViewBinding(PollFullPage target, View source) {
        this.target = target;

        target.ivGender = ViewFinder.findViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
        target.ivAge = ViewFinder.findViewAsType(source, R.id.iv_age, "field 'ivAge'", ImageView.class);
        target.ivCurrentWeight = ViewFinder.findViewAsType(source, R.id.iv_current_weight, "field 'ivCurrentWeight'", ImageView.class);
        target.ivTargetWeight = ViewFinder.findViewAsType(source, R.id.iv_target_weight, "field 'ivTargetWeight'", ImageView.class);
        target.ivBack = ViewFinder.findViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // The name field is bound from R.id.setName. PollFullPage.onSeed reads its text when
        // saving the profile.
        target.etName = ViewFinder.findViewAsType(source, R.id.setName, "field 'etName'", EditText.class);
        target.tvTitle = ViewFinder.findViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvGender = ViewFinder.findViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.tvAge = ViewFinder.findViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvCurrentWeight = ViewFinder.findViewAsType(source, R.id.tv_current_weight, "field 'tvCurrentWeight'", TextView.class);
        target.tvTargetWeight = ViewFinder.findViewAsType(source, R.id.tv_target_weight, "field 'tvTargetWeight'", TextView.class);
        target.llGender = ViewFinder.findViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
        target.llAge = ViewFinder.findViewAsType(source, R.id.ll_age, "field 'llAge'", LinearLayout.class);
        target.llCurrentWeight = ViewFinder.findViewAsType(source, R.id.ll_current_weight, "field 'llCurrentWeight'", LinearLayout.class);
        target.llTargetWeight = ViewFinder.findViewAsType(source, R.id.ll_target_weight, "field 'llTargetWeight'", LinearLayout.class);
        target.btnContinue = ViewFinder.findViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
    }

    @Override
    public void unbind() {
        // this.target is cleared before the fields, so any repeated unbind ends in an
        // IllegalStateException.
        PollFullPage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, PollFullPage's click handlers and picker callbacks would find null views.
        // Call unbind together with the view's teardown, not earlier.
        target.ivGender = null;
        target.ivAge = null;
        target.ivCurrentWeight = null;
        target.ivTargetWeight = null;
        target.ivBack = null;
        target.etName = null;
        target.tvTitle = null;
        target.tvGender = null;
        target.tvAge = null;
        target.tvCurrentWeight = null;
        target.tvTargetWeight = null;
        target.llGender = null;
        target.llAge = null;
        target.llCurrentWeight = null;
        target.llTargetWeight = null;
        target.btnContinue = null;
    }
}
