/*
 * Assigns PremiumFr's close icon from the inflated view and clears it once in unbind.
 */
package com.ralvodor.shefit.fragment.premium;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class PremiumFr_ViewBinding implements Unbinder {
    private PremiumFr target;

    public PremiumFr_ViewBinding(PremiumFr target, View source) {
        this.target = target;

        // Finds the view by id and expects an ImageView; the quoted label names the field for
        // messages.
        target.ivClose = ViewFinder.findViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        PremiumFr target = this.target;
        // A repeated unbind throws because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
    }
}
