/*
 * Binds the card view, image, title text and inner pager of a CardFragment to its fields, and
 * clears them on unbind. Each lookup fails at once if the inflated layout lacks the id or holds
 * another view type. unbind works only once, because it drops its own reference to the fragment
 * before nulling the four fields.
 */
package com.ralvodor.shefit.fragment.workouts.adapter.workouts_adapters.redesign_1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.shefit.R;

public class CardFragment_ViewBinding implements Unbinder {
  private CardFragment target;

  public CardFragment_ViewBinding(CardFragment target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", ImageView.class);
    target.tvSupersetName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvSupersetName'", TextView.class);
    target.viewPagerInfo = Utils.findRequiredViewAsType(source, R.id.view_pager_info, "field 'viewPagerInfo'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CardFragment target = this.target;
    // A repeated unbind throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.imageView = null;
    target.tvSupersetName = null;
    target.viewPagerInfo = null;
  }
}
