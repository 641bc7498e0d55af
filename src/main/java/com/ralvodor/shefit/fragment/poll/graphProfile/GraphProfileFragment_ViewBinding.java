/*
 * Connects a GraphProfileFragment to its view: the constructor looks up every id from the
 * fragment's @BindView fields in source and assigns each view to its field, and unbind sets those
 * fields back to null. ButterKnife.bind in onViewCreated leads here, so every field is set before
 * that method uses them.
 */
package com.ralvodor.shefit.fragment.poll.graphProfile;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.poll.graphProfile.designe.LineAnimate;

import butterknife.internal.Utils;

public class GraphProfileFragment_ViewBinding implements Unbinder {
    private GraphProfileFragment target;

    /**
     * target is kept only so that unbind can clear it. Each lookup throws when its id is missing
     * from source; findRequiredViewAsType also throws when the view has a different type, while
     * the nine bars are plain Views and need no type check.
     */
    public GraphProfileFragment_ViewBinding(GraphProfileFragment target, View source) {
        this.target = target;
        target.col1 = Utils.findRequiredView(source, R.id.col1, "field 'col1'");
        target.col2 = Utils.findRequiredView(source, R.id.col2, "field 'col2'");
        target.col3 = Utils.findRequiredView(source, R.id.col3, "field 'col3'");
        target.col4 = Utils.findRequiredView(source, R.id.col4, "field 'col4'");
        target.col5 = Utils.findRequiredView(source, R.id.col5, "field 'col5'");
        target.col6 = Utils.findRequiredView(source, R.id.col6, "field 'col6'");
        target.col7 = Utils.findRequiredView(source, R.id.col7, "field 'col7'");
        target.col8 = Utils.findRequiredView(source, R.id.col8, "field 'col8'");
        target.col9 = Utils.findRequiredView(source, R.id.col9, "field 'col9'");
        target.lineAnimate = Utils.findRequiredViewAsType(source, R.id.lineAnimate, "field 'lineAnimate'", LineAnimate.class);
        target.containerBar = Utils.findRequiredViewAsType(source, R.id.containerBar, "field 'containerBar'", LinearLayout.class);
        target.workTimeValue = Utils.findRequiredViewAsType(source, R.id.workTimeValue, "field 'workTimeValue'", TextView.class);
        target.calCountValue = Utils.findRequiredViewAsType(source, R.id.calCountValue, "field 'calCountValue'", TextView.class);
        target.waterVolumValue = Utils.findRequiredViewAsType(source, R.id.waterVolumValue, "field 'waterVolumValue'", TextView.class);
        target.stepsCount = Utils.findRequiredViewAsType(source, R.id.stepsCount, "field 'stepsCount'", TextView.class);
        target.startContainer = Utils.findRequiredViewAsType(source, R.id.startContainer, "field 'startContainer'", RelativeLayout.class);
        target.endContainer = Utils.findRequiredViewAsType(source, R.id.endContainer, "field 'endContainer'", RelativeLayout.class);
        target.currentTextStart = Utils.findRequiredViewAsType(source, R.id.currentTextStart, "field 'currentTextStart'", TextView.class);
        target.currentTextEnd = Utils.findRequiredViewAsType(source, R.id.currentTextEnd, "field 'currentTextEnd'", TextView.class);
        // The id btn_continue fills the field btnGetMyPlan; because the names differ, renaming one
        // means updating both this line and the fragment's @BindView.
        target.btnGetMyPlan = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnGetMyPlan'", Button.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GraphProfileFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these drops the fragment's references to the old views, so any code that touches
        // them after unbind gets null.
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
    }
}
