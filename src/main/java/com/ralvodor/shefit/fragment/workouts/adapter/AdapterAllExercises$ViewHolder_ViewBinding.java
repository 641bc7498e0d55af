/*
 * Binds the four views of an AdapterAllExercises row to the holder's fields, and clears them
 * again. The constructor looks up each view by id in the row's view and stores it in the holder.
 * unbind nulls the same fields. It works only once, because it drops its own reference to the
 * holder first.
 */
package com.ralvodor.shefit.fragment.workouts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.shefit.R;

public class AdapterAllExercises$ViewHolder_ViewBinding implements Unbinder {
  private AdapterAllExercises.ViewHolder target;

  public AdapterAllExercises$ViewHolder_ViewBinding(AdapterAllExercises.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the row layout lacks the id or holds another view type. The
    // quoted field name goes into that error message.
    target.ivItemExercise = Utils.findRequiredViewAsType(source, R.id.iv_item_exercise, "field 'ivItemExercise'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_exercise_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_exercise_name, "field 'tvName'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_exercises, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdapterAllExercises.ViewHolder target = this.target;
    // A second call to unbind lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemExercise = null;
    target.tvTime = null;
    target.tvName = null;
    target.rlItem = null;
  }
}
