/*
 * Wires an AdapterVertNutrition.ViewHolder to its day label and nested RecyclerView in one
 * inflated day layout. Both views are required, found by id in the source view and checked against
 * their field types. Unbind nulls both fields and drops the holder, and it throws if called again
 * after that.
 */
package com.ralvodor.shefit.fragment.nutrition.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import butterknife.internal.Utils;

public class AdapterVertNutrition$ViewHolder_ViewBinding implements Unbinder {

    private AdapterVertNutrition.ViewHolder target;

    public AdapterVertNutrition$ViewHolder_ViewBinding(AdapterVertNutrition.ViewHolder target, View source) {
        this.target = target;

        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_nutrition_day, "field 'tvDay'", TextView.class);
        target.horizontalRV = Utils.findRequiredViewAsType(source, R.id.rv_nutrition_horizontal, "field 'horizontalRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AdapterVertNutrition.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDay = null;
        target.horizontalRV = null;
    }
}
