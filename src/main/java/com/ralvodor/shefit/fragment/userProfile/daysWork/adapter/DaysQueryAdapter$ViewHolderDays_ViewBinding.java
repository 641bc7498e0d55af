/*
 * Connects a day row holder's label and background views to views found by id, and clears both on
 * unbind. A missing id or a wrong view type makes the constructor throw; after the first unbind
 * the holder reference is null, so later calls return at once.
 */
package com.ralvodor.shefit.fragment.userProfile.daysWork.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.shefit.R;

public class DaysQueryAdapter$ViewHolderDays_ViewBinding implements Unbinder {

  private DaysQueryAdapter.ViewHolderDays holder;

  public DaysQueryAdapter$ViewHolderDays_ViewBinding(DaysQueryAdapter.ViewHolderDays holder, View view) {

    this.holder = holder;
    holder.titlelDay = Utils.findRequiredViewAsType(view, R.id.labelDay, "field 'titlelDay'", TextView.class);
    holder.itemBackgInterval = Utils.findRequiredViewAsType(view, R.id.itemBackgInterval, "field 'itemBackgInterval'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DaysQueryAdapter.ViewHolderDays holder = this.holder;
    if (holder == null) {
      return;
    }
    this.holder = null;

    holder.titlelDay = null;
    holder.itemBackgInterval = null;
  }
}
