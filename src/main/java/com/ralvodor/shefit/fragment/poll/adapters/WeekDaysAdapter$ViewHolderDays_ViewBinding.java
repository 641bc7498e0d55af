package com.ralvodor.shefit.fragment.poll.adapters;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import r1.a_2;

/**
 * Binding for WeekDaysAdapter$ViewHolderDays: assigns btnDay from the view with id btn_day inside
 * source, typed as Button.
 */
public class WeekDaysAdapter$ViewHolderDays_ViewBinding implements Unbinder {
    public WeekDaysAdapter$ViewHolderDays_ViewBinding(WeekDaysAdapter$ViewHolderDays holder, View source) {
        holder.btnDay = a_2.c(source, R.id.btn_day, "field 'btnDay'", Button.class);
    }
}
