/*
 * Binding for AdapterImagesRedesign$ViewHolder. The constructor looks up the level text view,
 * which fails if the layout lacks that id, and then throws a NullPointerException, so construction
 * never completes.
 */
package com.ralvodor.shefit.fragment.workouts.adapter.workouts_adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.shefit.R;

public class AdapterImagesRedesign$ViewHolder_ViewBinding implements Unbinder {
  public AdapterImagesRedesign$ViewHolder_ViewBinding(AdapterImagesRedesign$ViewHolder target,
      View source) {
    TextView tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevelName'", TextView.class);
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
