/*
 * Looks up the eight views that SelectorYourTimeFragment needs by resource id, assigns them to its
 * package-visible fields, and nulls them on unbind. Utils.findRequiredViewAsType throws when an id
 * is absent or the view has a different type, so a layout missing one fails at bind time.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import butterknife.internal.Utils;

public class SelectorYourTimeFragment_ViewBinding implements Unbinder {

    /**
     * Non-null between construction and unbind. A null value marks the bindings as already
     * cleared.
     */
    private SelectorYourTimeFragment target;

    /**
     * source is the inflated root view. The order of the lookups has no effect.
     */
    public SelectorYourTimeFragment_ViewBinding(SelectorYourTimeFragment target, View source) {
        this.target = target;

        target.bt1 = Utils.findRequiredViewAsType(source, R.id.bt1, "field 'bt1'", LinearLayout.class);
        target.bt2 = Utils.findRequiredViewAsType(source, R.id.bt2, "field 'bt2'", LinearLayout.class);
        target.bt3 = Utils.findRequiredViewAsType(source, R.id.bt3, "field 'bt3'", LinearLayout.class);
        target.emojiBt1 = Utils.findRequiredViewAsType(source, R.id.emojiBt1, "field 'emojiBt1'", TextView.class);
        target.emojiBt2 = Utils.findRequiredViewAsType(source, R.id.emojiBt2, "field 'emojiBt2'", TextView.class);
        target.emojiBt3 = Utils.findRequiredViewAsType(source, R.id.emojiBt3, "field 'emojiBt3'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'next'", Button.class);
    }

    /**
     * A second call throws IllegalStateException because the first nulls target before clearing
     * the fields.
     */
    @Override
    public void unbind() {
        SelectorYourTimeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bt1 = null;
        target.bt2 = null;
        target.bt3 = null;
        target.emojiBt1 = null;
        target.emojiBt2 = null;
        target.emojiBt3 = null;
        target.back = null;
        target.next = null;
    }
}
