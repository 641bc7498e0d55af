/*
 * Attaches ProgramIsReadyFr's eleven view fields to its inflated layout and detaches them again.
 * The constructor resolves each id under the source view. unbind nulls every field and rejects a
 * second call by throwing IllegalStateException.
 */
package com.ralvodor.shefit.fragment.poll;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class ProgramIsReadyFr_ViewBinding implements Unbinder {

    private ProgramIsReadyFr target;

    public ProgramIsReadyFr_ViewBinding(ProgramIsReadyFr target, View source) {
        this.target = target;

        target.ivBack = ViewFinder.findViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // btnGetMyPlan is bound to the btn_continue id, not to an id matching its own name.
        target.btnGetMyPlan = ViewFinder.findViewAsType(source, R.id.btn_continue, "field 'btnGetMyPlan'", Button.class);
        target.graph = ViewFinder.findViewAsType(source, R.id.iv_graph, "field 'graph'", ImageView.class);
        target.labelIdealBody = ViewFinder.findViewAsType(source, R.id.labelIdealBody, "field 'labelIdealBody'", TextView.class);
        target.labelProgram = ViewFinder.findViewAsType(source, R.id.labelProgram, "field 'labelProgram'", TextView.class);
        target.labelIsReady = ViewFinder.findViewAsType(source, R.id.labelIsReady, "field 'labelIsReady'", TextView.class);
        target.workoutTime = ViewFinder.findViewAsType(source, R.id.workoutTime, "field 'workoutTime'", TextView.class);
        target.labelCalorie = ViewFinder.findViewAsType(source, R.id.labelCalorie, "field 'labelCalorie'", TextView.class);
        target.labelSteps = ViewFinder.findViewAsType(source, R.id.labelSteps, "field 'labelSteps'", TextView.class);
        target.labelWater = ViewFinder.findViewAsType(source, R.id.labelWater, "field 'labelWater'", TextView.class);
        target.cantWater = ViewFinder.findViewAsType(source, R.id.cantWater, "field 'cantWater'", TextView.class);
    }

    @Override
    public void unbind() {
        // this.target is cleared first, so the null check catches any repeated unbind.
        ProgramIsReadyFr target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The views become null after this. The fragment's click listeners and populateLabels must
        // not run again until a new binding exists.
        target.ivBack = null;
        target.btnGetMyPlan = null;
        target.graph = null;
        target.labelIdealBody = null;
        target.labelProgram = null;
        target.labelIsReady = null;
        target.workoutTime = null;
        target.labelCalorie = null;
        target.labelSteps = null;
        target.labelWater = null;
        target.cantWater = null;
    }
}
