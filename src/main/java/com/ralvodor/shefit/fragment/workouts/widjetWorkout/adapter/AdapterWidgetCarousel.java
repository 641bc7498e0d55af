/*
 * A RecyclerView adapter that shows one carousel card per Day2 workout. onCreateViewHolder
 * inflates item_carousel, and the holder binds its views through ButterKnife and records the
 * card's inflated height. onBindViewHolder then fills the card with the localized name, an image
 * loaded asynchronously with Universal Image Loader, the card height and transition names. It also
 * sets a click listener that passes the workout and three of the card's views to the
 * WorkoutClickListener. The list passed to the constructor is kept by reference, and its size is
 * the item count.
 */
package com.ralvodor.shefit.fragment.workouts.widjetWorkout.adapter;

import prefs.PreferenceStore;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.LocalizedStrings;
import app.model.Day2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.FeatureFlags;
import com.ralvodor.shefit.R;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import listeners.WorkoutClickListener;

import app.helpers.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Adapter for workouts
 */
public class AdapterWidgetCarousel extends RecyclerView.Adapter<AdapterWidgetCarousel.WorkoutViewHolder> {

    private ArrayList<Day2> workouts;
    private ArrayList<String> titles;
    private WorkoutClickListener listener;
    private Context context;
    /**
     * Zero means no height has been set, and cards then use the height recorded when each holder
     * was created.
     */
    private int cardHeight = 0;
    /**
     * Built from the context in the constructor. Its only use is to be passed to
     * FeatureFlags.isFeatureEnabled when binding.
     */
    private PreferenceStore imageLoader;

    public AdapterWidgetCarousel(ArrayList<Day2> data, Context context, WorkoutClickListener listener, ArrayList<String> title) {

        this.workouts = data;
        this.context = context;
        this.listener = listener;
        this.titles = title;
        imageLoader = new PreferenceStore(context);
    }


    /**
     * Passes the same three views, in the same order, that onBindViewHolder handed to
     * ViewCompat.setTransitionName with keys built from the workout.
     */
    private void onWorkoutClick(Day2 day, int position, WorkoutViewHolder holder, View v) {

        listener.onWorkoutClick(day, position, holder.imageView, holder.tvSupersetName, holder.pagerContainer);
    }


    @Override
    public void onBindViewHolder(final WorkoutViewHolder holder, final int position) {

        final Day2 workout = workouts.get(position);
        // Only the first space becomes a line break. For example, "Full Body Burn" is shown as
        // "Full" over "Body Burn", and a name with no space stays on one line.
        String workoutName = LocalizedStrings.localize(workout.getName()).replaceFirst(" ", "\n");
        holder.tvSupersetName.setText(workoutName);
        String path = "assets://imageWidget/superset_" + position + ".jpg";

        String imageUrl="";
        // Position 1 always shows the bundled bikini_body2 asset instead of the workout's image,
        // although its transition name is still built from workout.getImage().
        if (position == 1)
            imageUrl = "assets://images/bikini_body2.png";
        else
            imageUrl = workout.getImage();

        // The load runs asynchronously. If it fails or is cancelled, the listener loads the
        // per-position fallback into the same view, and a successful load needs no further work.
        ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, ImageOptions.defaultImageOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                // Fall back to the bundled image for this position
                ImageLoader.getInstance().displayImage(path, holder.imageView, ImageOptions.defaultImageOptions(), null);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

                // Fall back to the bundled image for this position
                ImageLoader.getInstance().displayImage(path, holder.imageView, ImageOptions.defaultImageOptions(), null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }
        });

        // The card takes the set height, or its layout height when none is set. setCardHeight
        // does not notify the adapter, so a new height reaches only holders bound after the call.
        int height = cardHeight != 0 ? cardHeight : holder.layoutHeight;
        // Layout parameters are written, and a layout requested, only when the height actually
        // changes. For example, with cardHeight 0 and a recorded layoutHeight of 600, a card
        // already at 600 is left alone.
        if (holder.cardView.getLayoutParams().height != height) {
            holder.cardView.getLayoutParams().height = height;
            holder.cardView.requestLayout();
        }

        // The pagerContainer key is the workout id followed by its name, which keeps it distinct
        // from the plain-name key on the title.
        ViewCompat.setTransitionName(holder.imageView, workout.getImage());
        ViewCompat.setTransitionName(holder.tvSupersetName, workout.getName());
        ViewCompat.setTransitionName(holder.pagerContainer, workout.getId() + workout.getName());

        // The lambda captures this bind's workout and position. Rebinding a recycled holder
        // replaces the listener with the new values.
        holder.itemView.setOnClickListener(v -> onWorkoutClick(workout, position, holder, v));

        holder.btnContinue.setText(LocalizedStrings.localize("open_workout"));

        Log.e("TestImage","Image==>"+workout.getImage());

        // The white name background is applied only when the flag is off. When the flag is on, the
        // layout's own background is left in place.
        if (!FeatureFlags.isFeatureEnabled(imageLoader)) {
            holder.tvSupersetName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_superset_name_white));
        }
    }

    @Override
    public WorkoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carousel, parent, false);
        return new WorkoutViewHolder(view);
    }

    /**
     * The new height is applied the next time a holder is bound. Passing 0 returns cards to their
     * recorded layout height.
     */
    public void setCardHeight(int height) {

        cardHeight = height;
    }

    @Override
    public int getItemCount() {

        return workouts.size();
    }

    /**
     * Holds the card's views, which ButterKnife fills through
     * AdapterWidgetCarousel$WorkoutViewHolder_ViewBinding.
     */
    public class WorkoutViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.iv_image)
        ImageView imageView;
        @BindView(R.id.tv_title)
        TextView tvSupersetName;
        @BindView(R.id.pagerContainer)
        RelativeLayout pagerContainer;
        @BindView(R.id.btn_continue)
        Button btnContinue;
        /**
         * The card height from the inflated layout, captured before any bind changes it. This lets
         * cards go back to it when cardHeight is 0.
         */
        int layoutHeight;

        public WorkoutViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
            // This must run after ButterKnife.bind, because cardView is still null before that
            // call.
            layoutHeight = cardView.getLayoutParams().height;
        }
    }
}
