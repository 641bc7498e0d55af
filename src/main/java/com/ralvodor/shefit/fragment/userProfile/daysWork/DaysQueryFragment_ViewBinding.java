/*
 * Connects the fragment's five view fields to views found by id in the layout, and clears them
 * again on unbind. Each lookup in the constructor throws an exception naming the field when the id
 * is missing or the view has another type. unbind drops the fragment reference before anything
 * else, so a second call returns at once.
 */
package com.ralvodor.shefit.fragment.userProfile.daysWork;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.shefit.R;

public class DaysQueryFragment_ViewBinding implements Unbinder {

  private DaysQueryFragment fragment;

  /**
   * Receives the root view that the fragment binds in onViewCreated, so every id must be in the
   * days_profile layout.
   */
  public DaysQueryFragment_ViewBinding(DaysQueryFragment fragment, View view) {

    this.fragment = fragment;
    fragment.recyclerDay = Utils.findRequiredViewAsType(view, R.id.recyclerQuery, "field 'recyclerDay'", RecyclerView.class);
    fragment.daysTypeTitle = Utils.findRequiredViewAsType(view, R.id.currentName, "field 'daysTypeTitle'", TextView.class);
    fragment.back = Utils.findRequiredViewAsType(view, R.id.backButton, "field 'back'", ImageView.class);
    fragment.next = Utils.findRequiredViewAsType(view, R.id.nextQuery, "field 'next'", Button.class);
    fragment.layoutDot = Utils.findRequiredViewAsType(view, R.id.layoutDot, "field 'layoutDot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DaysQueryFragment fragment = this.fragment;
    if (fragment == null) {
      return;
    }
    this.fragment = null;

    fragment.recyclerDay = null;
    fragment.daysTypeTitle = null;
    fragment.back = null;
    fragment.next = null;
    fragment.layoutDot = null;
  }
}
