/*
 * Shows the day list in a RecyclerView, one row per DayItem, with its localized name and a
 * background that shows whether the day is selected. Tapping a row flips that item's selected flag
 * in the shared list and rebinds every row. notifyDaysSelected reads the same list to report the
 * selected positions and their count to a DaysSelectionListener.
 */
package com.ralvodor.shefit.fragment.userProfile.daysWork.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.helpers.LocalizedStrings;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.TranslationLoader;

import java.util.ArrayList;

import listener.DaysSelectionListener;

import model.DayItem;

public class DaysQueryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private Vibrator vibrator;
    private int vibrateDuration = 10;

    /**
     * The list given by the fragment; selection is toggled on its items in place.
     */
    private ArrayList<DayItem> days;

    private final Typeface boldTypeface;
    private boolean lunchFirstTime;
    private TranslationLoader preferenceReader;


    public DaysQueryAdapter(Context context, ArrayList<DayItem> days, Vibrator vibrator, boolean lunchFirstTime) {
        this.context = context;
        this.days = days;
        this.vibrator = vibrator;
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        preferenceReader = new TranslationLoader(context);
        this.lunchFirstTime=lunchFirstTime;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderDays(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day_query, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DayItem item = days.get(position);
        String stringKey = item.getName();
        ViewHolderDays holderDays = (ViewHolderDays) holder;
        bindTextFromKey(holderDays.titlelDay,stringKey);
        holderDays.titlelDay.setTypeface(boldTypeface);


        // select_muscle_type_ marks a chosen day and select_muscle_type an unchosen one.
        if (item.isSelected()) {
            holderDays.itemBackgInterval.setBackgroundResource(R.drawable.select_muscle_type_);
        } else {
            holderDays.itemBackgInterval.setBackgroundResource(R.drawable.select_muscle_type);
        }

        // The listener captures the item bound at this position, so a recycled view gets a fresh
        // listener on each bind.
        holderDays.itemView.setOnClickListener(v -> onDayClicked(item, v));
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    private void onDayClicked(DayItem dayItem, View root) {

        vibrate();

        dayItem.setSelected(!dayItem.isSelected());

        // Rebinds every row so that the changed background appears.
        notifyDataSetChanged();
    }
    private void bindTextFromKey(TextView target, String stringKey) {
        // The tag records which key this view shows now. A fetch that finishes after the view has
        // been reused for another day finds a different tag and is dropped.
        target.setTag(R.id.labelDay, stringKey);
        if (LocalizedStrings.get(stringKey).length() == 0) {
            // Clears any old day name while the fetch is pending.
            target.setText(null);
            preferenceReader.fetchTranslations(stringKey, text -> {
                if (stringKey.equals(target.getTag(R.id.labelDay))) {
                    target.setText(text);
                }
            });
        } else {
            target.setText(LocalizedStrings.get(stringKey));
        }
    }

    private void vibrate() {
        try {
            vibrator.vibrate(vibrateDuration);
        } catch (Exception e) {
        }
    }

    /**
     * The flag is passed through to the listener as its mode argument.
     */
    public void notifyDaysSelected(DaysSelectionListener listener, boolean lunchFirstTime) {

        int count = 0;
        StringBuilder builder = new StringBuilder();

        // Positions are added in ascending order with commas between them. With items 1 and 3
        // selected, the listener gets "1,3" and 2; with none selected, it gets an empty string and
        // 0.
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).isSelected()) {
                if (builder.length() > 0)
                    builder.append(",");
                builder.append(i);
                count++;
            }
        }

        listener.onDaysSelected(builder.toString(), count, lunchFirstTime);
    }

    public void setDays(ArrayList<DayItem> days) {
        this.days = days;
        // Every row is rebound, because the new list may differ in size and content.
        notifyDataSetChanged();
    }

    public class ViewHolderDays extends RecyclerView.ViewHolder {

        @BindView(R.id.itemBackgInterval) RelativeLayout itemBackgInterval;
        @BindView(R.id.labelDay) TextView titlelDay;

        public ViewHolderDays(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
