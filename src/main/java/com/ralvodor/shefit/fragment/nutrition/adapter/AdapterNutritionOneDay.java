/*
 * Lists the meals of a single day as image cards, each with the meal's localized name and a
 * localized slot label such as breakfast or dinner chosen by its position. The constructor copies
 * the entries and sorts them by their order value, so the slot labels follow that sorted order.
 * Binding sizes the image and loads it with Glide with rounded corners. It also makes the whole
 * card report its Meal to the ResultListener when tapped.
 */
package com.ralvodor.shefit.fragment.nutrition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.LocalizedStrings;
import app.listener.ResultListener;
import app.model.Meal;
import app.model.MealEntry;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralvodor.shefit.R;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;

public class AdapterNutritionOneDay extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MealEntry> meals = new ArrayList<>();
    private Context context;

    /**
     * Holds five localized slot labels in the day's sequence; index i labels the entry at adapter
     * position i.
     */
    private ArrayList<String> mealNames;

    private Meal currentImage;
    private int currentPosition;
    private ItemViewHolder currentHolder;
    private ResultListener listener;
    private int itemWidth;
    private int itemHeight;

    /**
     * Sorts in ascending order; for example, orders 3, 1, 2 become 1, 2, 3.
     */
    private static int compareByMealOrder(MealEntry o1, MealEntry o2){
        return o1.getOrder() - o2.getOrder();
    }

    public AdapterNutritionOneDay(ArrayList<MealEntry> meals, Context context,  ResultListener listener, int width, int height) {
        this.meals.addAll(meals);
        Collections.sort(this.meals,(o1, o2) -> compareByMealOrder(o1,o2));
        this.context = context;

        this.listener = listener;
        this.itemWidth = width;
        this.itemHeight = height;

        // This must run here, before any bind, because onBindViewHolder reads mealNames.
        initMealNames();
    }

    private void initMealNames() {
        mealNames = new ArrayList<>();
        mealNames.add(LocalizedStrings.get("breakfast"));
        mealNames.add(LocalizedStrings.get("morning_snack"));
        mealNames.add(LocalizedStrings.get("lunch"));
        mealNames.add(LocalizedStrings.get("afternoon_snack"));
        mealNames.add(LocalizedStrings.get("dinner"));
    }

    @Override
    public int getItemCount() {
        return meals.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        currentPosition = position+1;
        final AdapterNutritionOneDay.ItemViewHolder itemViewHolder = (AdapterNutritionOneDay.ItemViewHolder) holder;

        currentImage = this.meals.get(position).getMeal();

        // Here the image view itself gets the fixed size, unlike the horizontal adapter, which
        // sizes the card container.
        itemViewHolder.imageView.getLayoutParams().width = itemWidth;
        itemViewHolder.imageView.getLayoutParams().height =  itemHeight;

        itemViewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        RequestOptions overrideOptions = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(16));

        Glide.with(context).load(currentImage.getImage()).apply(overrideOptions).into(itemViewHolder.imageView);

        // The adapter position is stored as the item view's tag.
        itemViewHolder.itemView.setTag(position);

        // The meal's name is used as the key into LocalizedStrings, so the shown text is its
        // localized form.
        itemViewHolder.textView.setText(LocalizedStrings.get(meals.get(position).getMeal().getName()));


        // Positions 5 and above have no slot name, so nameManifest is cleared for them.
        if(position < mealNames.size()) {
            // For example, after sorting, position 2 gets the lunch label.
            itemViewHolder.nameManifest.setText(mealNames.get(position));
        } else {
            itemViewHolder.nameManifest.setText("");
        }

        // The whole card is clickable here, and the click reports the entry at the position
        // captured when this bind ran.
        itemViewHolder.itemView.setOnClickListener(view -> {
            onMealClick(position,view);
        });
    }

    private void onMealClick(int position, View view) {
        listener.onResult(meals.get(position).getMeal());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_meal_in_day, parent, false);
        currentHolder = new ItemViewHolder(view);
        return currentHolder;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_nutrition_image)
        ImageView imageView;

        @BindView(R.id.tv_nameImageNutrition)
        TextView textView;

        @BindView(R.id.nameManifest)
        TextView nameManifest;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
