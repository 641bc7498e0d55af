/*
 * Shows one day's meals as a horizontal row of image cards, each labelled with a running meal
 * number and the meal's localized name. The constructor copies the incoming entries into its own
 * list and sorts them by their order value, so later changes to the source list are not seen. Each
 * bind sizes the card container to the fixed width and height given at construction and loads the
 * meal image with Glide. It also attaches a click handler that passes the tapped entry's Meal to
 * the ResultListener.
 */
package com.ralvodor.shefit.fragment.nutrition.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;

public class AdapterHorNutrition extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MealEntry> meals = new ArrayList<>();
    private Context context;
    private final Typeface typeface;

    private Meal currentImage;
    private int currentPosition;
    private ItemViewHolder currentHolder;
    private ResultListener listener;
    private int itemWidth;
    private int itemHeight;

    /**
     * The result is negative when o1's order is lower, so sorting puts lower order values first.
     */
    private static int compareByMealOrder(MealEntry o1, MealEntry o2){
        return o1.getOrder() - o2.getOrder();
    }
    public AdapterHorNutrition(RealmList<MealEntry> meals, Context context, ResultListener listener,int width,int height) {
        this.meals.addAll(meals);
        Collections.sort(this.meals,(o1, o2) -> compareByMealOrder(o1,o2));
        this.context = context;
        this.listener = listener;
        this.itemWidth = width;
        this.itemHeight = height;

        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/sf_pro_display_heavy.otf");
    }

    @Override
    public int getItemCount() {
        return meals.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is a one-based counter for the label: after sorting, position 0 shows "meal 1"
        // (with the localized word) whatever that entry's order value is.
        currentPosition = position+1;
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        currentImage = this.meals.get(position).getMeal();

        // The container's layout params are edited in place, which does not by itself trigger a
        // new layout; the requestLayout call below makes the new size take effect.
        itemViewHolder.linearLayout.getLayoutParams().width = itemWidth;
        itemViewHolder.linearLayout.getLayoutParams().height =  itemHeight;

        itemViewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        itemViewHolder.linearLayout.requestLayout();

        String mealName = LocalizedStrings.get("meal") + " " + currentPosition;
        Log.e("TestMeal","meal name-->" + mealName);
        itemViewHolder.tvMealsCounter.setText(mealName);
        itemViewHolder.tvMealsCounter.setTypeface(typeface);

        // CenterCrop runs before RoundedCorners, so the corners are rounded on the already cropped
        // image; the radius is 16 pixels.
        RequestOptions overrideOptions = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(16));

        Glide.with(context).load(currentImage.getImage()).apply(overrideOptions).into(itemViewHolder.imageView);

        itemViewHolder.itemView.setTag(position);

        itemViewHolder.textView.setTypeface(typeface);
        itemViewHolder.textView.setText(LocalizedStrings.get(meals.get(position).getMeal().getName()));

        // Only the image is clickable, not the whole card, and the position is captured at bind
        // time.
        itemViewHolder.imageView.setOnClickListener(view -> {
            onMealClick(position,view);
        });
    }

    private void onMealClick(int position,View view) {
        listener.onResult(meals.get(position).getMeal());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_image, parent, false);
        // Only the most recently created holder is kept here.
        currentHolder = new ItemViewHolder(view);
        return currentHolder;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_nutrition_image)
        ImageView imageView;

        @BindView(R.id.tv_nameImageNutrition)
        TextView textView;

        @BindView(R.id.rl_nutrition_meal_item)
        RelativeLayout linearLayout;

        @BindView(R.id.tv_meals_counter)
        TextView tvMealsCounter;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
