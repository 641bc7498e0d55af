/*
 * Looks up the five views of a carousel card inside the given root view by id and checks that each
 * has the expected type. It stores them in the fields of an
 * AdapterWidgetCarousel.WorkoutViewHolder. unbind later sets those fields back to null.
 * Utils.findRequiredViewAsType throws when an id is missing or the view has another type, and it
 * names the quoted field in the message.
 */
package com.ralvodor.shefit.fragment.workouts.widjetWorkout.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import butterknife.internal.Utils;

public class AdapterWidgetCarousel$WorkoutViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It stays set only until unbind, which clears it so that a second
   * unbind call throws IllegalStateException.
   */
  private AdapterWidgetCarousel.WorkoutViewHolder target;

  public AdapterWidgetCarousel$WorkoutViewHolder_ViewBinding(AdapterWidgetCarousel.WorkoutViewHolder target, View source) {
    this.target = target;

    // The five lookups all search the same source view, so every id must exist in the card layout.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", ImageView.class);
    target.tvSupersetName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvSupersetName'", TextView.class);
    target.pagerContainer = Utils.findRequiredViewAsType(source, R.id.pagerContainer, "field 'pagerContainer'", RelativeLayout.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
  }

  @Override
  public void unbind() {
    AdapterWidgetCarousel.WorkoutViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.imageView = null;
    target.tvSupersetName = null;
    target.pagerContainer = null;
    target.btnContinue = null;
  }
}
