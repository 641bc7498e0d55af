/*
 * Row holder for the week-days list; its button field is set and cleared by its binding class.
 */
package com.ralvodor.shefit.fragment.poll.adapters;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

class WeekDaysAdapter$ViewHolderDays extends RecyclerView.ViewHolder {
    Button btnDay;

    protected WeekDaysAdapter$ViewHolderDays(View itemView) {
        super(itemView);
    }
}
