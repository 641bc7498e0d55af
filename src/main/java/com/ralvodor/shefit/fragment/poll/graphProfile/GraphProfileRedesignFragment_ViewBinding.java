/*
 * Fills every view field of GraphProfileRedesignFragment from its inflated layout and clears them
 * again. The constructor resolves each field by its id against source, using findViewAsType with
 * the field's declared class for typed widgets and findView for the plain View columns, each with
 * a label naming the field. unbind sets every field back to null and may be called once per
 * binding.
 */
package com.ralvodor.shefit.fragment.poll.graphProfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.poll.graphProfile.designe.LineAnimate;

import binding.ViewFinder;

public class GraphProfileRedesignFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null afterwards marks the binding as cleared.
     */
    private GraphProfileRedesignFragment target;

    /**
     * source must be the view holding all these ids, since every field is looked up against it.
     */
    public GraphProfileRedesignFragment_ViewBinding(GraphProfileRedesignFragment target, View source) {
        this.target = target;

        // The column fields are declared as plain View, so no class is passed.
        target.col1 = ViewFinder.findView(source, R.id.col1, "field 'col1'");
        target.col2 = ViewFinder.findView(source, R.id.col2, "field 'col2'");
        target.col3 = ViewFinder.findView(source, R.id.col3, "field 'col3'");
        target.col4 = ViewFinder.findView(source, R.id.col4, "field 'col4'");
        target.col5 = ViewFinder.findView(source, R.id.col5, "field 'col5'");
        target.col6 = ViewFinder.findView(source, R.id.col6, "field 'col6'");
        target.col7 = ViewFinder.findView(source, R.id.col7, "field 'col7'");
        target.col8 = ViewFinder.findView(source, R.id.col8, "field 'col8'");
        target.col9 = ViewFinder.findView(source, R.id.col9, "field 'col9'");
        // The class argument matches each field's declared type.
        target.lineAnimate = ViewFinder.findViewAsType(source, R.id.lineAnimate, "field 'lineAnimate'", LineAnimate.class);
        target.containerBar = ViewFinder.findViewAsType(source, R.id.containerBar, "field 'containerBar'", LinearLayout.class);
        target.workTimeValue = ViewFinder.findViewAsType(source, R.id.workTimeValue, "field 'workTimeValue'", TextView.class);
        target.calCountValue = ViewFinder.findViewAsType(source, R.id.calCountValue, "field 'calCountValue'", TextView.class);
        target.waterVolumValue = ViewFinder.findViewAsType(source, R.id.waterVolumValue, "field 'waterVolumValue'", TextView.class);
        target.stepsCount = ViewFinder.findViewAsType(source, R.id.stepsCount, "field 'stepsCount'", TextView.class);
        target.startContainer = ViewFinder.findViewAsType(source, R.id.startContainer, "field 'startContainer'", RelativeLayout.class);
        target.endContainer = ViewFinder.findViewAsType(source, R.id.endContainer, "field 'endContainer'", RelativeLayout.class);
        target.currentTextStart = ViewFinder.findViewAsType(source, R.id.currentTextStart, "field 'currentTextStart'", TextView.class);
        target.currentTextEnd = ViewFinder.findViewAsType(source, R.id.currentTextEnd, "field 'currentTextEnd'", TextView.class);
        // The btn_continue id fills the btnGetMyPlan field; the field and id names differ here.
        target.btnGetMyPlan = ViewFinder.findViewAsType(source, R.id.btn_continue, "field 'btnGetMyPlan'", Button.class);
        target.top = ViewFinder.findViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
        target.part1 = ViewFinder.findViewAsType(source, R.id.part1, "field 'part1'", ImageView.class);
        target.part2 = ViewFinder.findViewAsType(source, R.id.part2, "field 'part2'", ImageView.class);
        target.part3 = ViewFinder.findViewAsType(source, R.id.part3, "field 'part3'", ImageView.class);
        target.part4 = ViewFinder.findViewAsType(source, R.id.part4, "field 'part4'", ImageView.class);
    }

    @Override
    public void unbind() {
        GraphProfileRedesignFragment target = this.target;
        // A second call throws IllegalStateException because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields read null, so fragment code that touches them
        // after unbind gets a NullPointerException.
        target.col1 = null;
        target.col2 = null;
        target.col3 = null;
        target.col4 = null;
        target.col5 = null;
        target.col6 = null;
        target.col7 = null;
        target.col8 = null;
        target.col9 = null;
        target.lineAnimate = null;
        target.containerBar = null;
        target.workTimeValue = null;
        target.calCountValue = null;
        target.waterVolumValue = null;
        target.stepsCount = null;
        target.startContainer = null;
        target.endContainer = null;
        target.currentTextStart = null;
        target.currentTextEnd = null;
        target.btnGetMyPlan = null;
        target.top = null;
        target.part1 = null;
        target.part2 = null;
        target.part3 = null;
        target.part4 = null;
    }
}
