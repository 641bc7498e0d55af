/*
 * A RecyclerView adapter that shows one page per Workout2, inflated from item_viewpager_info.
 * onBindViewHolder writes the localized name, the localized level, the duration and the calories,
 * and it labels two buttons. Start sends the workout to the StartListener. Show exercises sends
 * the workout, together with the name shown on the page, to the ExercisesListener. The list passed
 * in is kept by reference, and its size is the page count.
 */
package com.ralvodor.shefit.fragment.workouts.widjetWorkout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.LocalizedStrings;
import app.model.Workout2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.R;

import java.util.ArrayList;

import listeners.ExercisesListener;
import listeners.StartListener;

/**
 * Adapter for widget fragments
 */
public class AdapterWidgetLevel extends RecyclerView.Adapter<AdapterWidgetLevel.LevelViewHolder> {

    private ArrayList<Workout2> levels;
    private StartListener startListener;
    private ExercisesListener exercisesListener;
    private Context context;

    public AdapterWidgetLevel(ArrayList<Workout2> data, Context context, StartListener startListener, ExercisesListener exercisesListener) {

        this.levels = data;
        this.context = context;
        this.startListener = startListener;
        this.exercisesListener = exercisesListener;
    }

    /**
     * Forwards only the workout. The clicked view is not passed on.
     */
    private void onStartClick(Workout2 workout, View v) {

        startListener.onStartClick(workout);
    }

    /**
     * The title is the localized name shown on the page, or "" when the workout has no name.
     */
    private void onShowExercisesClick(Workout2 workout, String title, View v) {

        exercisesListener.onExercisesClick(workout, title);
    }

    @Override
    public void onBindViewHolder(final LevelViewHolder holder, final int position) {

        final Workout2 workout2 = levels.get(position);
        // Stays empty when the workout has no name. In that case the name text is cleared,
        // and the exercises title passed on click is "".
        String workoutName = "";

        if (workout2.getName() != null) {
            workoutName = LocalizedStrings.localize(workout2.getName());
        }
        holder.workoutName.setText(workoutName);

        // A null level id clears the label, so a recycled page does not keep the previous
        // workout's level.
        if (workout2.getLevel().getId() != null) {
            String level = LocalizedStrings.localize(workout2.getLevel().getId());
            holder.levelLabel.setText(level);
        } else {
            holder.levelLabel.setText("");
        }

        // The units are appended as fixed text. For example, a duration of 30 and kcal of 250 show
        // as "30 min" and "250 kcal".
        String duration = workout2.getDuration() + " min";
        holder.timeSpend.setText(duration);
        String kcal = workout2.getKcal() + " kcal";
        holder.labelKcal.setText(kcal);
        holder.btnContinue.setText(LocalizedStrings.localize("start_workout"));
        holder.btnContinue.setOnClickListener(v -> onStartClick(workout2, v));
        holder.btnShowExercises.setText(LocalizedStrings.localize("show_exercises"));
        // workoutName is reassigned above, so the lambda needs this final copy to capture it.
        final String exercisesTitle = workoutName;
        holder.btnShowExercises.setOnClickListener(v -> onShowExercisesClick(workout2, exercisesTitle, v));
    }


    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewpager_info, parent, false);
        return new LevelViewHolder(view);
    }

    @Override
    public int getItemCount() {

        return levels.size();
    }

    /**
     * Holds the page's views, which ButterKnife fills through
     * AdapterWidgetLevel$LevelViewHolder_ViewBinding when the holder is constructed.
     */
    public class LevelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_workout_number)
        TextView workoutName;
        @BindView(R.id.levelLabel)
        TextView levelLabel;
        @BindView(R.id.timeSpend)
        TextView timeSpend;
        @BindView(R.id.labelKcal)
        TextView labelKcal;
        @BindView(R.id.labelDescription)
        TextView labelDescription;
        @BindView(R.id.btnContinue)
        Button btnContinue;
        @BindView(R.id.btnShowExercises)
        Button btnShowExercises;

        public LevelViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
