/*
 * Binding for AdapterImagesNew$ViewHolder. The constructor looks up the level text view by id,
 * which fails if the layout lacks it, and then throws a NullPointerException, so it never returns
 * an instance.
 */
package com.ralvodor.shefit.fragment.workouts.adapter.workouts_adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.shefit.R;

public class AdapterImagesNew$ViewHolder_ViewBinding implements Unbinder {
  public AdapterImagesNew$ViewHolder_ViewBinding(AdapterImagesNew$ViewHolder target, View source) {
    TextView tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    // The holder keeps no field to receive this view.
    throw null;
  }

  /**
   * Has nothing to clear, since no view is stored.
   */
  @Override
  public void unbind() {
  }
}
