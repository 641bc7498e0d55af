/*
 * Shows a list of workout items as rows, each with a square image, a translated exercise name and
 * a duration in seconds, and reports the tapped row's exercise to a listener. onCreateViewHolder
 * inflates each row and also resets the shared image options and text size from the screen width.
 * onBindViewHolder then sizes the image, floors the text size, fills in the texts and loads the
 * image through Glide with center crop and rounded corners. The request options and text size are
 * fields that all rows share.
 */
package com.ralvodor.shefit.fragment.workouts.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralvodor.shefit.R;

import com.bumptech.glide.request.RequestOptions;

import listeners.ExerciseClickListener;

import java.util.List;

import app.model.WorkoutItem;

import app.helpers.LocalizedStrings;

public class AdapterAllExercises extends RecyclerView.Adapter<AdapterAllExercises.ViewHolder> {

    private List<WorkoutItem> exercises;
    private Context context;
    private ExerciseClickListener listener;
    private int screenWidth;

    private RequestOptions requestOptions;

    public AdapterAllExercises(List<WorkoutItem> exercises, Context context, ExerciseClickListener listener, int screenWidth) {
        this.exercises = exercises;
        this.context = context;
        this.listener = listener;
        this.screenWidth = screenWidth;
    }

    /**
     * Uses the position captured when the row was bound, not the holder's current position.
     */
    private void onItemClick(int position, View view) {

        listener.onExerciseClick(exercises.get(position).getExercise());
    }

    /**
     * Text size in sp, set to screenWidth / 65 in onCreateViewHolder. For example, a width of 1080
     * gives 16, while 720 gives 11, which onBindViewHolder then raises to 14.
     */
    private int textSize;

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // Makes the image a square a quarter of the screen wide, e.g. 270 by 270 pixels on a
        // 1080-pixel screen. The layout params are changed in place.
        viewHolder.ivItemExercise.getLayoutParams().width = screenWidth / 4;
        viewHolder.ivItemExercise.getLayoutParams().height = screenWidth / 4;

        // Floors the size at 14. The field keeps the raised value, so later rows skip this step
        // until the next holder is created.
        if (textSize < 14) {
            textSize = 14;
        }

        viewHolder.tvName.setTextSize(textSize);
        viewHolder.tvTime.setTextSize(textSize);

        viewHolder.tvName.setText(LocalizedStrings.translate(exercises.get(position).getExercise().getName()));

        // Shows the duration as given with a fixed suffix, e.g. 30 becomes "30 sec".
        viewHolder.tvTime.setText(exercises.get(position).getDuration() + " sec");

        // Each bind replaces the click listener, so a recycled row reports its new position.
        viewHolder.itemView.setOnClickListener(view -> onItemClick(position, view));

        // Needs the options object built in onCreateViewHolder. RecyclerView always creates a
        // holder before it binds one.
        requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(18));

        Glide.with(context)
                .load(Uri.parse(exercises.get(position).getExercise().getImageUrl()))
                .apply(requestOptions)
                .into(viewHolder.ivItemExercise);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exercisess_workout, parent, false);

        final ViewHolder viewHolder = new ViewHolder(view);

        requestOptions = new RequestOptions();
        textSize = screenWidth / 65;

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return exercises != null ? exercises.size() : 0;
    }

    /**
     * The generated binding class fills these four fields when bind runs in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_exercises)
        RelativeLayout rlItem;

        @BindView(R.id.iv_item_exercise)
        ImageView ivItemExercise;

        @BindView(R.id.tv_item_exercise_time)
        TextView tvTime;

        @BindView(R.id.tv_item_exercise_name)
        TextView tvName;


        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

}
