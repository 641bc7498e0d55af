package com.ralvodor.shefit.fragment.poll.adapters;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import r1.a_2;

/**
 * Binding for GoalsAdapter$ViewHolderDays: assigns the holder's btnDay from the view with id
 * btn_day inside source, typed as Button.
 */
public class GoalsAdapter$ViewHolderDays_ViewBinding implements Unbinder {
    public GoalsAdapter$ViewHolderDays_ViewBinding(GoalsAdapter$ViewHolderDays holder, View source) {
        holder.btnDay = a_2.c(source, R.id.btn_day, "field 'btnDay'", Button.class);
    }
}
