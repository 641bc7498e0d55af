/*
 * Connects a week-days row holder to its view: the constructor finds the button with id btn_day
 * and stores it in the holder's btnDay field, and unbind clears it.
 */
package com.ralvodor.shefit.fragment.poll.adapters;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import butterknife.internal.Utils;

public class WeekDaysAdapter$ViewHolderDays_ViewBinding implements Unbinder {
    private WeekDaysAdapter$ViewHolderDays target;

    public WeekDaysAdapter$ViewHolderDays_ViewBinding(WeekDaysAdapter$ViewHolderDays holder, View source) {
        this.target = holder;
        holder.btnDay = Utils.findRequiredViewAsType(source, R.id.btn_day, "field 'btnDay'", Button.class);
    }

    @Override
    public void unbind() {
        WeekDaysAdapter$ViewHolderDays target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnDay = null;
    }
}
