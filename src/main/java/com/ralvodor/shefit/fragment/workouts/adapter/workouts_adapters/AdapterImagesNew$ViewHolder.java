/*
 * Holder type with no fields, whose only constructor passes a null view.
 */
package com.ralvodor.shefit.fragment.workouts.adapter.workouts_adapters;

import androidx.recyclerview.widget.RecyclerView;

public class AdapterImagesNew$ViewHolder extends RecyclerView.ViewHolder {
  protected AdapterImagesNew$ViewHolder() {
    super(null);
  }
}
