/*
 * Row holder for the goals list; its button field is set and cleared by its binding class.
 */
package com.ralvodor.shefit.fragment.poll.adapters;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

class GoalsAdapter$ViewHolderDays extends RecyclerView.ViewHolder {
    Button btnDay;

    protected GoalsAdapter$ViewHolderDays(View itemView) {
        super(itemView);
    }
}
