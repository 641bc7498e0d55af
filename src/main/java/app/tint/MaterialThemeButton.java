/*
 * A compound button that applies either a custom button tint from XML or, on request, a tint built
 * from the theme's primary, on-surface and surface colors. The constructor wraps the context in a
 * theme overlay, reads the tint and the theme-color flag from styled attributes, and stores the
 * flag. onAttachedToWindow applies theme colors when the flag is set and CompoundButtonCompat.b
 * returns null. The theme tint list is built once and then cached.
 */
package app.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.m0_2;
import androidx.core.widget.CompoundButtonCompat;

import app.colors.ThemeColorUtils;
import app.res.ThemeAttrs;
import app.res.ThemeStyleables;
import app.res.ThemeStyles;
import app.resources.ResourceLookup;
import app.theme.ThemeOverlayWrapper;

import com.google.android.material.internal.ThemeEnforcement;

public class MaterialThemeButton extends m0_2 {
    /**
     * Fallback style used both for the overlay wrap and when obtaining styled attributes.
     */
    private static final int defaultStyleRes = ThemeStyles.defaultCheckableButton;

    /**
     * Combinations of the enabled/disabled and checked/unchecked states used for the tint list.
     */
    private static final int[][] stateTintStates =
            new int[][] {
                    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked},
            };

    /**
     * Cached tint list; null until the first getMaterialThemeColorsTintList call.
     */
    private ColorStateList materialThemeColors;
    /**
     * Set from the useMaterialThemeColors attribute, default false, and by
     * setUseMaterialThemeColors.
     */
    private boolean useMaterialThemeColors;

    public MaterialThemeButton(Context context, AttributeSet attrs) {
        this(context, attrs, ThemeAttrs.checkableButtonStyle);
    }

    public MaterialThemeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // The overlay wrap happens before super, so the view is built on the wrapped context;
        // getContext then returns that context for attribute and color lookups.
        super(ThemeOverlayWrapper.wrap(context, attrs, defStyleAttr, defaultStyleRes), attrs, defStyleAttr);
        Context wrappedContext = getContext();

        // Initialize any non-null, custom tint color.
        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        wrappedContext,
                        attrs,
                        ThemeStyleables.CheckableButton,
                        defStyleAttr,
                        defaultStyleRes);
        // Only an explicit buttonTint attribute sets a tint here; without one, the tint is left as
        // the superclass set it.
        if (a.hasValue(ThemeStyleables.CheckableButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this,
                    ResourceLookup.getColorStateList(wrappedContext, a, ThemeStyleables.CheckableButton_buttonTint));
        }
        useMaterialThemeColors = a.getBoolean(ThemeStyleables.CheckableButton_useMaterialThemeColors, false);
        // The TypedArray must be recycled after use; both values are read before this point.
        a.recycle();
    }

    /**
     * Generates a ColorStateList that returns the Material theme's colors for enabled, disabled,
     * unchecked, and checked states.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        // Theme colors are read only once, so a later theme change on the same view keeps the
        // cached list.
        if (materialThemeColors == null) {
            int colorPrimary = ThemeColorUtils.getColor(this, ThemeAttrs.colorPrimary);
            int colorOnSurface = ThemeColorUtils.getColor(this, ThemeAttrs.colorOnSurface);
            int colorSurface = ThemeColorUtils.getColor(this, ThemeAttrs.colorSurface);

            int[] colors = new int[stateTintStates.length];
            // Entries follow stateTintStates order. Enabled and checked layers primary over
            // surface at 1, enabled and unchecked layers on-surface at 0.54, and both disabled
            // states layer on-surface at 0.38.
            colors[0] = ThemeColorUtils.layer(colorSurface, colorPrimary, 1f);
            colors[1] = ThemeColorUtils.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = ThemeColorUtils.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = ThemeColorUtils.layer(colorSurface, colorOnSurface, 0.38f);
            materialThemeColors = new ColorStateList(stateTintStates, colors);
        }
        return materialThemeColors;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors) {
            // Applies theme colors on attach only while the flag is set and CompoundButtonCompat.b
            // returns null for this button.
            if (CompoundButtonCompat.b(this) == null) {
                setUseMaterialThemeColors(true);
            }
        }
    }

    /** Sets whether the button's color should match the Material theme's colors. */
    public void setUseMaterialThemeColors(boolean value) {
        useMaterialThemeColors = value;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears the tint to null rather than restoring any XML
            // buttonTint.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
