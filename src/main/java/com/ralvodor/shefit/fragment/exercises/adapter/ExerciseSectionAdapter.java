/*
 * Shows one titled group of exercises as a section of a sectioned RecyclerView: a header with the
 * title and visible count, then rows with a translated name and a rounded, center-cropped image
 * loaded by Glide. Both the row count and the header count read the filtered list. filter()
 * rebuilds that list from the full list, so rows and header show the latest query on their next
 * bind. Clicking a row passes its Exercise to the listener.
 */
package com.ralvodor.shefit.fragment.exercises.adapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ralvodor.shefit.R;
import listeners.ExerciseClickListener;
import com.ralvodor.shefit.fragment.exercises.callbacks.FilterableSection;
import app.model.Exercise;
import com.ralvodor.shefit.util.Translate;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;

public class ExerciseSectionAdapter extends StatelessSection implements FilterableSection{
    private Context context;
    private String title;
    private ArrayList<Exercise> listExercise;
    /**
     * Starts as a separate copy, so clearing it during filtering never empties listExercise.
     */
    private ArrayList<Exercise> listFilteredExercise;
    ExerciseClickListener exerciseClicked;
    private final RequestOptions options;
    int cornerRadius = 10; /*Set your required radius*/
    /**
     * Each row is a third of the screen height; for example, a 1920 px tall screen gives 640 px
     * cells.
     */
    private int SIZE_CELL;



    public ExerciseSectionAdapter(Context context, String title, ArrayList<Exercise> listExercise, ExerciseClickListener exerciseClicked) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.item_exercise_s)
                .headerResourceId(R.layout.item_exercise_section_s)
                .build());
        this.context = context;
        this.title = title;
        this.listExercise = listExercise;
        this.listFilteredExercise = new ArrayList<>(listExercise);
        this.exerciseClicked= exerciseClicked;
        SIZE_CELL = context.getResources().getDisplayMetrics().heightPixels / 3;
        // Scales the radius by horizontal pixel density: with xdpi 320, 10 × 320 / 160 gives 20
        // px.
        int px = Math.round(cornerRadius * (context.getResources().getDisplayMetrics().xdpi / 160));
        // Built once and shared by every row's Glide request.
        options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(px));
    }

    @Override
    public int getContentItemsTotal() {
        return listFilteredExercise.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ExerciseSectionAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        String title = Translate.getValue(listFilteredExercise.get(position).getName());
        // The cast requires the section to sit in a RecyclerView whose layout manager produces
        // GridLayoutManager.LayoutParams; otherwise it throws ClassCastException.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemHolder.rootView.getLayoutParams();
        layoutParams.height = SIZE_CELL;
        itemHolder.rootView.setLayoutParams(layoutParams);
        itemHolder.nameExerise.setText(title);

        Glide.with(context)
                .load(listFilteredExercise.get(position).getImage())
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(itemHolder.imgExercise);
        // Reads the filtered list at click time, using the position passed to this bind.
        itemHolder.rootView.setOnClickListener(view -> {
            exerciseClicked.onExerciseClick(listFilteredExercise.get(position));
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new ExerciseSectionAdapter.HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ExerciseSectionAdapter.HeaderViewHolder headerHolder = (ExerciseSectionAdapter.HeaderViewHolder) holder;
        headerHolder.tvTitle.setText(title);
        // Counts the filtered items, so searching "squ" with two matches shows "2 EXERCISES".
        String sizeText = String.valueOf(listFilteredExercise.size()) + " EXERCISES";
        headerHolder.sizeExercise.setText(sizeText);

    }
    @Override
    public void filter(String text) {
        // A null or empty query restores a fresh copy of the full list and makes the section
        // visible again.
        if(TextUtils.isEmpty(text)) {
            listFilteredExercise = new ArrayList<>(listExercise);
            setVisible(true);
        } else {
            listFilteredExercise.clear();
            for (Exercise item : listExercise) {
                // Case-insensitive substring match on the translated name, so "SQU" matches
                // "Squat".
                if (Translate.getValue(item.getName()).toLowerCase().contains((text).toLowerCase())) {
                    listFilteredExercise.add(item);
                }
            }
            // Hides the whole section, header included, when nothing matches.
            setVisible(!listFilteredExercise.isEmpty());
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView imgExercise;
        private final TextView nameExerise;

        ItemViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.imgExercise = (ImageView) view.findViewById(R.id.cover);
            this.nameExerise = (TextView) view.findViewById(R.id.nameExercise);

        }

    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private TextView sizeExercise;

        HeaderViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.nameSection);
            sizeExercise = (TextView) view.findViewById(R.id.sizeExercise);
        }
    }
}
