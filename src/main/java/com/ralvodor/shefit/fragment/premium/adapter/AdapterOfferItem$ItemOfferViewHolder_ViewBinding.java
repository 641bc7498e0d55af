/*
 * Fills the six view fields of an offer card's view holder by looking each one up by id in the
 * given root view, and clears them again on unbind. The constructor must run before unbind, and
 * unbind works only once: a second call finds target null and throws IllegalStateException.
 */
package com.ralvodor.shefit.fragment.premium.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class AdapterOfferItem$ItemOfferViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private AdapterOfferItem.ItemOfferViewHolder target;

  public AdapterOfferItem$ItemOfferViewHolder_ViewBinding(AdapterOfferItem.ItemOfferViewHolder target,
      View source) {
    this.target = target;

    target.imageView = ViewFinder.findView(source, R.id.imageOffer, "field 'imageView'", ImageView.class);
    target.imageOfferRecipe = ViewFinder.findView(source, R.id.imageOfferRecipe, "field 'imageOfferRecipe'", ImageView.class);
    target.titleOffer = ViewFinder.findView(source, R.id.titleOffer, "field 'titleOffer'", TextView.class);
    target.cardView = ViewFinder.findView(source, R.id.cardView, "field 'cardView'", CardView.class);
    // The field circle is filled from the id imageOfferRecipe2, so the field name and the id name
    // differ here.
    target.circle = ViewFinder.findView(source, R.id.imageOfferRecipe2, "field 'circle'", ImageView.class);
    target.imageOfferButt = ViewFinder.findView(source, R.id.imageOfferButt, "field 'imageOfferButt'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterOfferItem.ItemOfferViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.imageOfferRecipe = null;
    target.titleOffer = null;
    target.cardView = null;
    target.circle = null;
    target.imageOfferButt = null;
  }
}
