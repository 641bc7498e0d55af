/*
 * Fills SwitchThemeFragment's eleven @BindView fields from an inflated view and clears them again.
 * ButterKnife.bind(this, view) in the fragment's onViewCreated reaches the constructor. The
 * constructor looks up each view by its R.id and expected class. unbind nulls the same eleven
 * fields and the stored target.
 */
package com.ralvodor.shefit.fragment.userProfile.switchTheme;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class SwitchThemeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null value marks the bindings as already
     * cleared.
     */
    private SwitchThemeFragment target;

    public SwitchThemeFragment_ViewBinding(SwitchThemeFragment target, View source) {
        this.target = target;

        // Each lookup passes the quoted field name along with the id. Each R.id must match the one
        // in the fragment's @BindView annotation, as back and next use iv_back and btn_continue.
        target.layoutDot = ViewFinder.findRequiredViewAsType(source, R.id.layoutDot, "field 'layoutDot'", LinearLayout.class);
        target.darkButton = ViewFinder.findRequiredViewAsType(source, R.id.darkButton, "field 'darkButton'", LinearLayout.class);
        target.lightButton = ViewFinder.findRequiredViewAsType(source, R.id.lightButton, "field 'lightButton'", LinearLayout.class);
        target.mobileType = ViewFinder.findRequiredViewAsType(source, R.id.mobileType, "field 'mobileType'", ImageView.class);
        target.labelDark = ViewFinder.findRequiredViewAsType(source, R.id.labelDark, "field 'labelDark'", TextView.class);
        target.labelLight = ViewFinder.findRequiredViewAsType(source, R.id.labelLight, "field 'labelLight'", TextView.class);
        target.back = ViewFinder.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
        target.next = ViewFinder.findRequiredViewAsType(source, R.id.btn_continue, "field 'next'", Button.class);
        target.switcherLanguage = ViewFinder.findRequiredViewAsType(source, R.id.switcherLanguage, "field 'switcherLanguage'", LinearLayout.class);
        target.labelLanguage = ViewFinder.findRequiredViewAsType(source, R.id.labelLanguage, "field 'labelLanguage'", TextView.class);
        target.labelSettings = ViewFinder.findRequiredViewAsType(source, R.id.labelSettings, "field 'labelSettings'", TextView.class);
    }

    @Override
    public void unbind() {
        SwitchThemeFragment target = this.target;
        // A second unbind throws instead of silently doing nothing, since the first call set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments every bound view field is null, so fragment code that reads them
        // must not run after unbind.
        target.layoutDot = null;
        target.darkButton = null;
        target.lightButton = null;
        target.mobileType = null;
        target.labelDark = null;
        target.labelLight = null;
        target.back = null;
        target.next = null;
        target.switcherLanguage = null;
        target.labelLanguage = null;
        target.labelSettings = null;

    }
}
