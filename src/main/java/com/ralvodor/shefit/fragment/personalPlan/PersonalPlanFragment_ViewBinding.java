/*
 * Binds PersonalPlanFragment's view fields to the views of an inflated layout and clears them
 * again. The constructor looks up each view by id in the source view and writes it straight into
 * the fragment's package-private field, which only works because both classes share a package.
 * unbind sets the same fields back to null and can run only once per binding.
 */
package com.ralvodor.shefit.fragment.personalPlan;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class PersonalPlanFragment_ViewBinding implements Unbinder {
  private PersonalPlanFragment target;

  /**
   * The target is kept so that unbind can clear the same fragment; all lookups run at once here,
   * not lazily.
   */
  public PersonalPlanFragment_ViewBinding(PersonalPlanFragment target, View source) {
    this.target = target;

    // Each lookup passes the id, a description naming the field it fills, and the view class the
    // field expects.
    target.recyclerWeekDay = ViewFinder.findRequiredViewAsType(source, R.id.recyclerWeekDay, "field 'recyclerWeekDay'", RecyclerView.class);
    target.coverPhotoMeal = ViewFinder.findRequiredViewAsType(source, R.id.coverPhotoMeal, "field 'coverPhotoMeal'", ImageView.class);
    target.playerView = ViewFinder.findRequiredViewAsType(source, R.id.player_view_next, "field 'playerView'", PlayerView.class);
    target.titleWorkout = ViewFinder.findRequiredViewAsType(source, R.id.titleWorkout, "field 'titleWorkout'", TextView.class);
    target.titleMeal = ViewFinder.findRequiredViewAsType(source, R.id.titleMeal, "field 'titleMeal'", TextView.class);
    target.calInfo = ViewFinder.findRequiredViewAsType(source, R.id.calInfo, "field 'calInfo'", TextView.class);
    target.timeInfo = ViewFinder.findRequiredViewAsType(source, R.id.timeInfo, "field 'timeInfo'", TextView.class);
    target.nestedScroolview = ViewFinder.findRequiredViewAsType(source, R.id.nestedScroolview, "field 'nestedScroolview'", NestedScrollView.class);
    target.itemWorkout = ViewFinder.findRequiredViewAsType(source, R.id.itemWorkout, "field 'itemWorkout'", LinearLayout.class);
    target.itemMeal = ViewFinder.findRequiredViewAsType(source, R.id.itemMeal, "field 'itemMeal'", LinearLayout.class);
    target.cardView = ViewFinder.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.cardViewMeal = ViewFinder.findRequiredViewAsType(source, R.id.cardViewMeal, "field 'cardViewMeal'", CardView.class);
    target.menuButton = ViewFinder.findRequiredViewAsType(source, R.id.menuButton, "field 'menuButton'", ImageButton.class);
    target.nameFragment = ViewFinder.findRequiredViewAsType(source, R.id.nameFragment, "field 'nameFragment'", TextView.class);
    target.imageViewWeather = ViewFinder.findRequiredViewAsType(source, R.id.imageWeather, "field 'imageViewWeather'", ImageView.class);
    target.tempWeatherLabel = ViewFinder.findRequiredViewAsType(source, R.id.tempWeather, "field 'tempWeatherLabel'", TextView.class);
    target.today = ViewFinder.findRequiredViewAsType(source, R.id.today, "field 'today'", TextView.class);
    target.currentDayLabel = ViewFinder.findRequiredViewAsType(source, R.id.currentDay, "field 'currentDayLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalPlanFragment target = this.target;
    // A second call finds target already null and throws, because the reference is cleared before
    // the fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, the fragment's bound fields are null; the fragment's weather callbacks check
    // imageViewWeather and tempWeatherLabel for null before using them.
    target.recyclerWeekDay = null;
    target.coverPhotoMeal = null;
    target.playerView = null;
    target.titleWorkout = null;
    target.titleMeal = null;
    target.calInfo = null;
    target.timeInfo = null;
    target.nestedScroolview = null;
    target.itemWorkout = null;
    target.itemMeal = null;
    target.cardView = null;
    target.cardViewMeal = null;
    target.menuButton = null;
    target.nameFragment = null;
    target.imageViewWeather = null;
    target.tempWeatherLabel = null;
    target.today = null;
    target.currentDayLabel = null;
  }
}
