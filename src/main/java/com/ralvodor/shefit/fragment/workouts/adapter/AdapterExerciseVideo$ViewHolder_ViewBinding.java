/*
 * Puts the three views of an AdapterExerciseVideo row into its holder by id, and clears them on
 * unbind. Each lookup fails at once if the row layout lacks that id or holds another view type.
 * unbind can run only once, since it forgets the holder before nulling its fields.
 */
package com.ralvodor.shefit.fragment.workouts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.shefit.R;

public class AdapterExerciseVideo$ViewHolder_ViewBinding implements Unbinder {
  private AdapterExerciseVideo.ViewHolder target;

  public AdapterExerciseVideo$ViewHolder_ViewBinding(AdapterExerciseVideo.ViewHolder target,
      View source) {
    this.target = target;

    target.tvNameExercise = Utils.findRequiredViewAsType(source, R.id.tv_nameOfExercise, "field 'tvNameExercise'", TextView.class);
    target.ivImageExercise = Utils.findRequiredViewAsType(source, R.id.iv_imageExercise, "field 'ivImageExercise'", ImageView.class);
    target.llItemExercise = Utils.findRequiredViewAsType(source, R.id.ll_itemExercise, "field 'llItemExercise'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdapterExerciseVideo.ViewHolder target = this.target;
    // Reached on any call after the first, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameExercise = null;
    target.ivImageExercise = null;
    target.llItemExercise = null;
  }
}
