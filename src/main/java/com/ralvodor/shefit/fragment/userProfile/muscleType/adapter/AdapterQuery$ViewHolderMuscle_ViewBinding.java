/*
 * Fills and clears the two view fields of one AdapterQuery row holder. The constructor looks up
 * the label and the background layout by id in the row view. unbind sets both fields and the
 * target to null, so a second call throws IllegalStateException.
 */
package com.ralvodor.shefit.fragment.userProfile.muscleType.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class AdapterQuery$ViewHolderMuscle_ViewBinding implements Unbinder {
  private AdapterQuery.ViewHolderMuscle target;

  public AdapterQuery$ViewHolderMuscle_ViewBinding(AdapterQuery.ViewHolderMuscle target,
      View source) {
    this.target = target;

    target.titleTypeMuscle = ViewFinder.findViewAsType(source, R.id.labelMuscle, "field 'titleTypeMuscle'", TextView.class);
    target.itemBackgInterval = ViewFinder.findViewAsType(source, R.id.itemBackgInterval, "field 'itemBackgInterval'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdapterQuery.ViewHolderMuscle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTypeMuscle = null;
    target.itemBackgInterval = null;
  }
}
