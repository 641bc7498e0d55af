/*
 * Copies the fourteen views that the fragment needs from an inflated layout into its fields, and
 * clears them again. The constructor looks up each id in source through ViewFinder with an
 * expected type and a field label. unbind() sets the same fields to null and drops its target, so
 * one instance can unbind only once.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class AreaAttentionFragment_ViewBinding implements Unbinder {
    private AreaAttentionFragment target;

    public AreaAttentionFragment_ViewBinding(AreaAttentionFragment target, View source) {
        this.target = target;

        // This list of ids and types must match the @BindView annotations in the fragment. Each
        // field is assigned directly, which needs the fragment fields to be reachable from this
        // package.
        target.next = ViewFinder.findRequiredViewAsType(source, R.id.btn_continue, "field 'next'", Button.class);
        target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.linearProgress, "field 'progressBar'", ProgressBar.class);
        target.mannequin = ViewFinder.findRequiredViewAsType(source, R.id.mannequin, "field 'mannequin'", ImageView.class);
        target.armPoint = ViewFinder.findRequiredViewAsType(source, R.id.armPoint, "field 'armPoint'", ImageView.class);
        target.absPoint = ViewFinder.findRequiredViewAsType(source, R.id.absPoint, "field 'absPoint'", ImageView.class);
        target.legsPoint = ViewFinder.findRequiredViewAsType(source, R.id.legsPoint, "field 'legsPoint'", ImageView.class);
        target.backPoint = ViewFinder.findRequiredViewAsType(source, R.id.backPoint, "field 'backPoint'", ImageView.class);
        target.buttPoint = ViewFinder.findRequiredViewAsType(source, R.id.buttPoint, "field 'buttPoint'", ImageView.class);
        target.btArms = ViewFinder.findRequiredViewAsType(source, R.id.btArms, "field 'btArms'", Button.class);
        target.btAbs = ViewFinder.findRequiredViewAsType(source, R.id.btAbs, "field 'btAbs'", Button.class);
        target.btLegs = ViewFinder.findRequiredViewAsType(source, R.id.btLegs, "field 'btLegs'", Button.class);
        target.btBack = ViewFinder.findRequiredViewAsType(source, R.id.btBack, "field 'btBack'", Button.class);
        target.btButt = ViewFinder.findRequiredViewAsType(source, R.id.btButt, "field 'btButt'", Button.class);
        target.back = ViewFinder.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    }

    @Override
    public void unbind() {
        AreaAttentionFragment target = this.target;
        // A second call fails here, which is why the fragment sets its unbinder to null after
        // unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later call sees null and throws.
        this.target = null;

        // Sets the same fourteen fields that the constructor assigned to null, so the fragment
        // holds no references to views after its view is destroyed.
        target.next = null;
        target.progressBar = null;
        target.mannequin = null;
        target.armPoint = null;
        target.absPoint = null;
        target.legsPoint = null;
        target.backPoint = null;
        target.buttPoint = null;
        target.btArms = null;
        target.btAbs = null;
        target.btLegs = null;
        target.btBack = null;
        target.btButt = null;
        target.back = null;
    }
}
