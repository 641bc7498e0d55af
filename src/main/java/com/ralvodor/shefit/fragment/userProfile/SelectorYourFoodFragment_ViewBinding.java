/*
 * Looks up the twelve views that SelectorYourFoodFragment needs in the inflated layout by resource
 * id, assigns them to its package-visible fields, and clears those fields again on unbind.
 * Utils.findRequiredViewAsType throws when an id is absent or the view has another type. A layout
 * missing any of these views therefore fails at bind time instead of later with a null field.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import butterknife.internal.Utils;

public class SelectorYourFoodFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind. A null value marks the bindings as already cleared.
     */
    private SelectorYourFoodFragment target;

    /**
     * source is the root of the inflated layout. Each lookup is independent, so their order does
     * not matter.
     */
    public SelectorYourFoodFragment_ViewBinding(SelectorYourFoodFragment target, View source) {
        this.target = target;

        target.bt1 = Utils.findRequiredViewAsType(source, R.id.bt1, "field 'bt1'", Button.class);
        target.bt2 = Utils.findRequiredViewAsType(source, R.id.bt2, "field 'bt2'", Button.class);
        target.bt3 = Utils.findRequiredViewAsType(source, R.id.bt3, "field 'bt3'", Button.class);
        target.bt4 = Utils.findRequiredViewAsType(source, R.id.bt4, "field 'bt4'", Button.class);
        target.bt5 = Utils.findRequiredViewAsType(source, R.id.bt5, "field 'bt5'", Button.class);
        target.bt6 = Utils.findRequiredViewAsType(source, R.id.bt6, "field 'bt6'", Button.class);
        target.bt7 = Utils.findRequiredViewAsType(source, R.id.bt7, "field 'bt7'", Button.class);
        target.bt8 = Utils.findRequiredViewAsType(source, R.id.bt8, "field 'bt8'", Button.class);
        target.bt9 = Utils.findRequiredViewAsType(source, R.id.bt9, "field 'bt9'", Button.class);
        target.bt10 = Utils.findRequiredViewAsType(source, R.id.bt10, "field 'bt10'", Button.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'next'", Button.class);
    }

    /**
     * A second call throws IllegalStateException, because the first call nulls target before
     * clearing the fields. After unbind every bound field of the fragment is null again.
     */
    @Override
    public void unbind() {
        SelectorYourFoodFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bt1 = null;
        target.bt2 = null;
        target.bt3 = null;
        target.bt4 = null;
        target.bt5 = null;
        target.bt6 = null;
        target.bt7 = null;
        target.bt8 = null;
        target.bt9 = null;
        target.bt10 = null;
        target.back = null;
        target.next = null;
    }
}
