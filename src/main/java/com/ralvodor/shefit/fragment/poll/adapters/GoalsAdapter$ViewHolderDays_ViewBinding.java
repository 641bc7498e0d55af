package com.ralvodor.shefit.fragment.poll.adapters;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.ralvodor.shefit.R;

import butterknife.internal.Utils;

/**
 * Binding for GoalsAdapter$ViewHolderDays: assigns the holder's btnDay from the view with id
 * btn_day inside source, typed as Button.
 */
public class GoalsAdapter$ViewHolderDays_ViewBinding implements Unbinder {
    public GoalsAdapter$ViewHolderDays_ViewBinding(GoalsAdapter$ViewHolderDays holder, View source) {
        holder.btnDay = Utils.findRequiredViewAsType(source, R.id.btn_day, "field 'btnDay'", Button.class);
    }
}
