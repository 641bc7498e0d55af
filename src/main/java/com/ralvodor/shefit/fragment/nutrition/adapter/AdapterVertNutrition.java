/*
 * Shows a list of days, each row holding a "Day N" heading and a nested horizontal RecyclerView of
 * that day's meals. The day list is held by reference, not copied. Every bind builds a fresh
 * AdapterHorNutrition for the row's day and passes on the shared ResultListener, so a meal tap in
 * any row reaches the same listener. It also gives that adapter a card height reduced by the day
 * heading's dimension.
 */
package com.ralvodor.shefit.fragment.nutrition.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ResultListener;
import app.model.Day;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.R;

import java.util.ArrayList;

import ui.RecyclerViewHelper;

public class AdapterVertNutrition extends RecyclerView.Adapter{

    private final Context context;
    private ArrayList<Day> days;
    private final Typeface typeface;
    private ResultListener listener;
    private int itemWidth;
    private int itemHeight;

    public AdapterVertNutrition(Context context, ArrayList<Day> days, ResultListener listener,int width,int height) {
        this.context = context;
        this.days = days;
        this.listener = listener;
        this.itemWidth = width;
        this.itemHeight = height;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/sf_pro_display_black.otf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vertical_day_workout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parent, int position) {
        // The heading uses the day's own order value, not the position, so a day with order 3
        // shows "Day 3" at any position.
        String numberDay = String.valueOf(days.get(position).getOrder());
        ViewHolder holder = (ViewHolder) parent;
        holder.tvDay.setTag(position);
        holder.tvDay.setText("Day " + numberDay);
        holder.tvDay.setTypeface(typeface);

        // getDimension returns pixels as a float, which the cast truncates; for example,
        // itemHeight 600 with height_day 80 gives cards 520 high.
        holder.horizontalAdapter = new AdapterHorNutrition(days.get(position).getMeals(),
                context,listener, itemWidth,
                itemHeight-(int) context.getResources().getDimension(R.dimen.height_day)
        );
        holder.horizontalRV.setAdapter(holder.horizontalAdapter);

        RecyclerViewHelper.setOrientation(holder.horizontalRV, 1);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_nutrition_day)
        TextView tvDay;

        @BindView(R.id.rv_nutrition_horizontal)
        RecyclerView horizontalRV;

        AdapterHorNutrition horizontalAdapter;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The horizontal layout manager is set once per holder when it is created, and each
            // bind only swaps the adapter.
            horizontalRV.setLayoutManager(new LinearLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
