/*
 * Looks up the seven views that SelectorYourHeightFragment needs in the inflated layout by
 * resource id, assigns them to its package-visible fields, and clears them on unbind.
 * Utils.findRequiredViewAsType throws when an id is absent or the view has another type, so a
 * mismatched layout fails at bind time.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.shefit.R;

import butterknife.internal.Utils;

public class SelectorYourHeightFragment_ViewBinding implements Unbinder {

    /**
     * Non-null between construction and unbind. A null value marks the bindings as cleared.
     */
    private SelectorYourHeightFragment target;

    /**
     * source is the inflated root view. The lookups are independent of each other.
     */
    public SelectorYourHeightFragment_ViewBinding(SelectorYourHeightFragment target, View source) {
        this.target = target;

        target.next = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'next'", Button.class);
        target.rulerView = Utils.findRequiredViewAsType(source, R.id.rulerView, "field 'rulerView'", WheelPicker.class);
        target.switchTextOn = Utils.findRequiredViewAsType(source, R.id.switchTextOn, "field 'switchTextOn'", TextView.class);
        target.switchTextOff = Utils.findRequiredViewAsType(source, R.id.switchTextOff, "field 'switchTextOff'", TextView.class);
        target.switchWeight = Utils.findRequiredViewAsType(source, R.id.switchWeight, "field 'switchWeight'", SwitchCompat.class);
        target.heightConst = Utils.findRequiredViewAsType(source, R.id.heightConst, "field 'heightConst'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    }

    /**
     * A repeated call throws IllegalStateException because target is nulled before the fields are
     * cleared. Afterwards the fragment's bound fields are all null.
     */
    @Override
    public void unbind() {
        SelectorYourHeightFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.next = null;
        target.rulerView = null;
        target.switchTextOn = null;
        target.switchTextOff = null;
        target.switchWeight = null;
        target.heightConst = null;
        target.back = null;
    }
}
