/*
 * Shows a list of day cells and keeps one of them selected. Each cell has a photo or a day-off
 * image, a label, a selector circle and a background chosen by position. A click on an unselected
 * cell goes through selectDay, which flips the selected flags on the old and new items and rebinds
 * both cells. The chosen day is then reported to the DayClickListener. During binding, each item's
 * highlighted flag records the selected position and triggers a one-shot scale animation, so each
 * reset of the two animate flags animates at most one cell up and one cell down.
 */
package com.ralvodor.shefit.fragment.personalPlan.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralvodor.shefit.R;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.helpers.DensityUtils;

import model.DayItem;
import callbacks.DayClickListener;

public class AdapterWeekDays extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is a private list, but the items in it are shared with the caller, so selection flags
     * set here are visible outside the adapter.
     */
    private ArrayList<DayItem> days;
    private DayClickListener callback;
    /**
     * Index into days, starting at 0. selectDay and getSelectedDay need it to stay within the
     * list.
     */
    private int selectedPosition = 0;
    private Context context;

    private List<Integer> backgroundResIds;
    private RequestOptions glideOptions;

    /**
     * One-shot flags: the constructor and selectDay set them to true, and the next matching bind
     * in updateDayState consumes them, so later rebinds do not replay the animation.
     */
    private boolean animateSelect;
    private boolean animateDeselect;


    // Scales the cell up when selected and back down when deselected.
    private void animateScale(boolean scaleUp, View target) {
        // Scaling up runs from 1.0 to 1.1 and scaling down runs the reverse, so a deselected cell
        // shrinks from the enlarged size back to normal.
        float startScale = scaleUp ? 1.0f : 1.1f;
        float endScale = scaleUp ? 1.1f : 1.0f;

        AnimatorSet scaleSet = new AnimatorSet();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", startScale, endScale);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", startScale, endScale);

        scaleSet.playTogether(scaleX, scaleY);
        scaleSet.start();
    }

    /**
     * onBindViewHolder picks one of these seven drawables by adapter position, so the list is
     * expected to hold at most seven days. Position 0 gets day1.
     */
    private void initBackgroundIds() {
        backgroundResIds.add(R.drawable.main_background_day1);
        backgroundResIds.add(R.drawable.main_background_day2);
        backgroundResIds.add(R.drawable.main_background_day3);
        backgroundResIds.add(R.drawable.main_background_day4);
        backgroundResIds.add(R.drawable.main_background_day5);
        backgroundResIds.add(R.drawable.main_background_day6);
        backgroundResIds.add(R.drawable.main_background_day7);
    }

    public AdapterWeekDays(Context context, ArrayList<DayItem> days, DayClickListener callback) {
        this.days = new ArrayList<>(days);
        this.context = context;
        this.callback = callback;
        backgroundResIds = new ArrayList<>();
        // The image is center-cropped before the corners are rounded, so the rounding applies to
        // the cropped image. The 5 dp radius is converted to pixels once, here.
        glideOptions = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners((int) DensityUtils.dpToPx(context, 5)));
        initBackgroundIds();

        animateSelect = true;
        animateDeselect = true;
    }

    private void onDayClick(int position, View view) {
        // A click on the cell that is already selected is ignored, so the callback fires only when
        // the selection changes.
        if (position != selectedPosition) {
            selectDay(position);
            // getSelectedDay reads the new selectedPosition that selectDay has just stored.
            callback.onDayClick(getSelectedDay(), position);
        }
    }

    private void updateDayState(View cellView, boolean selected, int position) {
        // Only the first unselected cell and the first selected cell bound after the flags are set
        // get animated. Every later bind skips the animation until selectDay sets the flags again.
        if (animateDeselect && ! selected) {
            animateDeselect = false;
            animateScale(false, cellView);
         } else if (animateSelect && selected) {
            animateSelect = false;
            animateScale(true, cellView);
        }
        // During binding it is the highlighted flag, not the selected flag, that moves
        // selectedPosition.
        if (selected) {
            selectedPosition = position;
        }
    }

    public DayItem getSelectedDay() {
        // An empty list returns a new DayItem instead of indexing.
        if (days.size() > 0) {
            return days.get(selectedPosition);
        }
        return new DayItem();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void selectDay(int dayPosition) {
        // The old item is cleared and rebound before selectedPosition moves. Both positions must
        // be valid, so an empty list throws here.
        animateDeselect = true;
        days.get(selectedPosition).setSelected(false);
        notifyItemChanged(selectedPosition);
        selectedPosition = dayPosition;
        animateSelect = true;
        days.get(dayPosition).setSelected(true);
        notifyItemChanged(dayPosition);
    }

    public void setDays(ArrayList<DayItem> days, int selectedIndex) {
        this.days.clear();
        this.days.addAll(days);
        this.selectedPosition = selectedIndex;
        // The loop works on the incoming items, which are the same objects now held in this.days.
        // It marks the one at selectedIndex and clears the rest. An out-of-range index leaves
        // every item cleared.
        if (days.size() > 0) {
            for (int i = 0; i < days.size(); ++i) {
                days.get(i).setSelected(i == this.selectedPosition);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DayItem day = days.get(position);
        DayViewHolder dayHolder = (DayViewHolder) holder;

        // An available day loads its photo URL into dayPhoto, or null when it has no photo. An
        // unavailable day loads the bundled day-off asset into logoRecovery. The two visibility
        // lines below show only the matching image.
        if (day.isAvailable()) {
            com.bumptech.glide.Glide.with(context)
                    .load(day.getPhoto() != null ? day.getPhoto().getUrl() : null)
                    .apply(glideOptions)
                    .into(dayHolder.dayPhoto);
        } else {
            com.bumptech.glide.Glide.with(context)
                    .load(Uri.parse("file:///android_asset/images/dayoff.png"))
                    .into(dayHolder.logoRecovery);
        }
        dayHolder.dayPhoto.setVisibility(day.isAvailable() ? View.VISIBLE : View.INVISIBLE);
        dayHolder.logoRecovery.setVisibility(day.isAvailable() ? View.INVISIBLE : View.VISIBLE);

        dayHolder.nameDay.setText(day.getLabel().getText());
        dayHolder.cirlceSelector.setBackgroundResource(day.isAvailable() ?  R.drawable.circle_day_new: R.drawable.circle_gray_new);
        // The listener captures the position at bind time and hands it to onDayClick.
        dayHolder.itemView.setOnClickListener(view -> onDayClick(position, view));
        dayHolder.squareSelector.setVisibility(day.isHighlighted() ? View.VISIBLE : View.INVISIBLE);
        dayHolder.cellBackground.setBackgroundResource(backgroundResIds.get(position));
        // This runs after all views are set, so selectedPosition and the one-shot animation follow
        // the item's highlighted flag.
        updateDayState(dayHolder.itemView, day.isHighlighted(), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        View cell = LayoutInflater.from(context).inflate(R.layout.item_day_week_new, parent, false);
        return new DayViewHolder(cell);
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.containerDay)
        RelativeLayout containerDay;
        @BindView(R.id.cirlceSelector)
        View cirlceSelector;

        @BindView(R.id.squareSelector)
        View squareSelector;
        @BindView(R.id.dayDate)
        TextView dayDate;
        @BindView(R.id.nameDay)
        TextView nameDay;
        @BindView(R.id.dayPhoto)
        ImageView dayPhoto;
        @BindView(R.id.cellBackground)
        View cellBackground;
        @BindView(R.id.logoRecovery)
        ImageView logoRecovery;

        public DayViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
