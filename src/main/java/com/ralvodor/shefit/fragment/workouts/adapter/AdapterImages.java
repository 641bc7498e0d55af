/*
 * Fills a list of workout-day cards, each with a rounded asset image, a translated name and a
 * vertical level scale drawn by a nested AdapterScale. onBindViewHolder builds the scale's levels
 * from the day's workouts and restores the card's chosen level from listSavedInstances. It then
 * attaches a touch listener that turns drags on the scale's right strip into level choices and
 * taps elsewhere into card clicks. Chosen levels are written back into listSavedInstances, indexed
 * by card position as decimal strings, and persisted through SharedPreferencesData. The first bind
 * of card 0 while the "isFirstTime" preference is true also plays an animated sweep over the
 * scale.
 */
package com.ralvodor.shefit.fragment.workouts.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.more.service.SharedPreferencesData;
import com.ralvodor.shefit.fragment.workouts.callbacks.ItemClickSupersetRealm;
import com.ralvodor.shefit.fragment.workouts.model.Level;
import app.model.Day2;
import com.ralvodor.shefit.util.OutlineTextView;
import com.ralvodor.shefit.util.Translate;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class AdapterImages extends RecyclerView.Adapter<AdapterImages.ViewHolder> {

    private List<Day2> supersetList;
    private Context context;
    private int size;
    private int sizeHeight;
    private RequestOptions requestOptions;
    private ItemClickSupersetRealm listener;
    private String textSuperset;
    private String keySuperset;
    private String imagePath;
    private RecyclerView recyclerView;
    /**
     * Index of the level last reached by a drag; this one field serves every card, so a value left
     * by a card with more levels can exceed another card's range and is clamped before use.
     */
    private int positionTouched = 0;
    /**
     * Chosen level per card position as decimal strings; the caller's list is held as passed and
     * written to on drags, so positions never touched may have no entry.
     */
    private ArrayList<String> listSavedInstances;
    private final Typeface typeFace;
    /**
     * Levels of the most recently bound card; showTouchPreview reads it right after card 0 has
     * been bound.
     */
    private List<Level> levelList;
    /**
     * Read from the "isFirstTime" preference each time a holder is created, and cleared once the
     * preview has been scheduled.
     */
    private boolean isFirstComingToday;
    private SharedPreferencesData sharedPreferencesData;
    SharedPreferences app_preferences;
    SharedPreferences.Editor editor;

    public AdapterImages(List<Day2> supersetList, Context context, ItemClickSupersetRealm listener, RecyclerView recyclerView, ArrayList<String> listSavedInstances) {
        this.supersetList = supersetList;
        this.context = context;
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.listSavedInstances = listSavedInstances;
        typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/sf_pro_display_black.otf");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_workout, parent, false);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        sharedPreferencesData = new SharedPreferencesData(context);
        // Card width is the full screen width in pixels; the height and text sizes below are
        // derived from it.
        size = displayMetrics.widthPixels;

        requestOptions = new RequestOptions();
        requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(30)).diskCacheStrategy(DiskCacheStrategy.ALL);

        // Create first coming
        app_preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = app_preferences.edit();
        isFirstComingToday = app_preferences.getBoolean("isFirstTime", true);

        return new ViewHolder(itemView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        imagePath = supersetList.get(position).getImage();

        // Cards keep a 1.6 width-to-height ratio, e.g. a 1080 px wide screen gives a 675 px card.
        sizeHeight = (int) (size / 1.6);

        holder.relativeLayout.getLayoutParams().width = size;
        holder.relativeLayout.getLayoutParams().height = sizeHeight;

        holder.tvLevelChosen.getLayoutParams().width = size / 3;
        holder.tvMinutes.getLayoutParams().width = size / 6;

        // Text only grows past 14: 675 / 50 = 13 keeps the layout size, while a 900 px tall card
        // gives 18.
        int caclPxTv = sizeHeight / 50;
        if (caclPxTv > 14) {
            holder.tvMinutes.setTextSize(caclPxTv);
            holder.tvLevelChosen.setTextSize(caclPxTv);
        }

        // One Level per workout in workout order, so a scale index also indexes getWorkouts() in
        // the drag handler.
        List<Level> levelList = prepareScaleList(position);
        this.levelList = levelList;

        holder.ivImage.layout(0, 0, 0, 0);
        Glide.with(context).load(takeImageFromAssets(imagePath)).apply(requestOptions)
                .into(holder.ivImage);
        // Each scale row gets the card height split over the levels with spacing, e.g. 675 / (5 ×
        // 1.15) = 117 px per row for five levels.
        holder.adapterScale = new AdapterScale(context, levelList, (int) (sizeHeight / (levelList.size() * 1.15)));

        holder.rvScale.setAdapter(holder.adapterScale);

        keySuperset = supersetList.get(position).getName();
        textSuperset = Translate.getValue(keySuperset);

        // An empty translation falls back to showing the raw name key.
        if (textSuperset.isEmpty())
            holder.tvName.setText(" " + keySuperset);
        else
            holder.tvName.setText(" " + textSuperset);

        // For example, 1080 / 36 = 30, which exceeds 20 and sets the name size; narrower screens
        // keep the layout size.
        int caclPxTvName = size / 36;
        if (caclPxTvName > 20) {
            holder.tvName.setTextSize(caclPxTvName);
        }

        // The lambda captures this bind's position; rebinding a recycled holder replaces it.
        holder.itemView.setOnClickListener(view -> listener.onItemClickSupersetRealm(position));

        // Restores the card's stored level only when an entry exists for this position.
        if (position<listSavedInstances.size())
            if (listSavedInstances.get(position) != null)
                holder.adapterScale.setSelectedView(Integer.parseInt(listSavedInstances.get(position)));

        // Holders are recycled, so the listener from a previous bind, which captured that bind's
        // position and levels, is removed before a new one is added; otherwise drags on this card
        // would also update the old position.
        if (holder.scaleTouchListener != null)
            holder.rvScale.removeOnItemTouchListener(holder.scaleTouchListener);
        holder.scaleTouchListener = null;
        // The listener reads getWorkoutLevel() names, so it is attached only when the first level
        // has one.
        if (levelList != null && levelList.size() > 0 && levelList.get(0) != null && levelList.get(0).getWorkoutLevel() != null) {
            holder.scaleTouchListener = new RecyclerView.OnItemTouchListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    // With no levels the listener intercepts every event, and its empty
                    // onTouchEvent then swallows them.
                    if (levelList != null && levelList.size() > 0) {
                        // Touches right of this x belong to the drag strip: a 300 px scale with an
                        // 80 px touch area gives 220, so x = 250 drags and x = 100 counts as a
                        // tap.
                        int widthOfScale = holder.rvScale.getWidth() - holder.touchArea.getWidth();
                        View touchedView = rv.findChildViewUnder(e.getX(), e.getY());

                        if (e.getAction() == MotionEvent.ACTION_MOVE && (widthOfScale < e.getX())) {
                            // positionTouched is adapter-wide, so it is clamped to this card's
                            // last level before indexing.
                            if (positionTouched >= levelList.size())
                                positionTouched = levelList.size() - 1;
                            holder.tvLevelChosen.setText(Translate.getValue(levelList.get(positionTouched).getWorkoutLevel().getName()));
                            holder.tvMinutes.setText(supersetList.get(position).getWorkouts().get(positionTouched).getDuration() + " min");

                            // Freezes the outer card list so it does not scroll while dragging;
                            // any non-drag event unfreezes it below.
                            recyclerView.setLayoutFrozen(true);

                            if (touchedView != null) {
                                int childAdapterPosition = rv.getChildAdapterPosition(touchedView);

                                // Only a row under the finger that lies inside the level list
                                // moves the selection; otherwise the previous index stays.
                                if (childAdapterPosition >= 0 && childAdapterPosition < levelList.size())
                                    positionTouched = childAdapterPosition;
                            }

                            holder.adapterScale.setSelectedView(positionTouched);
                            // set() needs an entry at this card position, so missing entries are
                            // added first, as "0" like the stored default.
                            while (listSavedInstances.size() <= position)
                                listSavedInstances.add("0");
                            listSavedInstances.set(position, positionTouched + "");

                            // Shows the level and minutes overlay and hides it one second after
                            // each drag step.
                            holder.llMinutes.setVisibility(View.VISIBLE);
                            holder.llMinutes.postDelayed(() -> holder.llMinutes.setVisibility(View.INVISIBLE), 1000);
                            // Drag steps return here, before the store call below, so the new
                            // choice is persisted on the next non-drag event such as the finger
                            // lift.
                            return false;

                        } else {
                            // A lift left of the drag strip counts as a tap on the card.
                            if (touchedView != null && e.getAction() == MotionEvent.ACTION_UP) {
                                // if click
                                if (widthOfScale > e.getX())
                                    listener.onItemClickSupersetRealm(position);
                            }
                            recyclerView.setLayoutFrozen(false);
                        }
                        sharedPreferencesData.storeScaleData(listSavedInstances);
                        return false;
                    } else {
                        return true;
                    }
                }

                @Override
                public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            };
            holder.rvScale.addOnItemTouchListener(holder.scaleTouchListener);
        }

        // The preview runs at most once: the flag is cleared in memory and committed synchronously
        // to the preference.
        if (position == 0 && isFirstComingToday) {
            showTouchPreview(holder);
            isFirstComingToday = false;
            editor.putBoolean("isFirstTime", false);
            editor.commit();
        }
    }

    /**
     * Builds the scale with every level unselected; index i corresponds to workout i of the card.
     */
    private List<Level> prepareScaleList(int pos) {
        Realm realm = Realm.getDefaultInstance();
        List<Level> scaleList = new ArrayList<>();

        for (int i = 0; i < supersetList.get(pos).getWorkouts().size(); i++) {
            scaleList.add(new Level(supersetList.get(pos).getWorkouts().get(i).getLevel(), 0));
            Log.e("TestUpdate", "level --> " + i + " | name --> " + supersetList.get(pos).getWorkouts().get(i).getLevel().getName());
        }

        realm.close();

        return scaleList;
    }

    private Uri takeImageFromAssets(String name) {
        return Uri.parse("file:///android_asset/images_main/" + name.substring(name.lastIndexOf("/") + 1));
    }

    @Override
    public int getItemCount() {
        return supersetList.size();
    }

    /**
     * Looks up the card's views once per holder and keeps the scale adapter and touch listener of
     * its current bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;
        private OutlineTextView tvName;
        private RelativeLayout relativeLayout;
        private TextView tvMinutes;
        private LinearLayout llMinutes;
        private TextView tvLevelChosen;
        private TextView tvChooseLevel;
        private RecyclerView rvScale;
        private AdapterScale adapterScale;
        private View touchArea;
        private RecyclerView.OnItemTouchListener scaleTouchListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvChooseLevel = itemView.findViewById(R.id.tv_choose_level);
            ivImage = itemView.findViewById(R.id.iv_image_item);
            tvName = itemView.findViewById(R.id.tv_nameOfImage);
            relativeLayout = itemView.findViewById(R.id.relative_layout);
            tvMinutes = itemView.findViewById(R.id.tv_minutes_in_rectangle);
            llMinutes = itemView.findViewById(R.id.ll_minutes);
            tvLevelChosen = itemView.findViewById(R.id.tv_level_in_rectangle);
            rvScale = itemView.findViewById(R.id.rv_scale);
            // The scale is a vertical list, so level indexes grow downward.
            rvScale.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            touchArea = itemView.findViewById(R.id.touchArea);

            tvName.setTypeface(typeFace);
            tvName.setOutlineColor(R.color.black);
            tvName.setOutlineWidth(5);
        }
    }

    /**
     * Schedules a sweep on the calling thread's looper: from 1000 ms, each level is selected in
     * order every 200 ms, then back from last to first, then the hint hides and card 0's saved
     * level is restored. With three levels: 0, 1, 2 at 1000, 1200, 1400 ms, then 2, 1, 0 at 1600,
     * 1800, 2000 ms, and the restore at 2200 ms.
     */
    private void showTouchPreview(ViewHolder holder) {
        Handler handler = new Handler();
        long time = 1000;

        for (int i = 0; i < levelList.size(); i++) {
            int finalI = i;
            handler.postDelayed(() -> runPreviewUpDown(finalI, holder), time);
            time += 200;
        }

        for (int i = levelList.size() - 1; i >= -1; i--) {

            if (i < 0) {
                handler.postDelayed(() -> {
                    holder.tvChooseLevel.setVisibility(View.GONE);
                    // Restores the saved choice only when card 0 has one; otherwise the last sweep
                    // step leaves level 0 selected.
                    if (!listSavedInstances.isEmpty() && listSavedInstances.get(0) != null)
                        holder.adapterScale.setSelectedView(Integer.parseInt(listSavedInstances.get(0)));
                }, time);
            } else {
                int finalI = i;
                handler.postDelayed(() -> runPreviewUpDown(finalI, holder), time);
                time += 200;
            }
        }
    }

    /**
     * One sweep step: makes the choose-level hint visible and moves the selection to pos.
     */
    private void runPreviewUpDown(int pos, ViewHolder holder){
        if (holder.tvChooseLevel.getVisibility() == View.GONE || holder.tvChooseLevel.getVisibility() == View.INVISIBLE)
            holder.tvChooseLevel.setVisibility(View.VISIBLE);

        holder.adapterScale.setSelectedView(pos);
    }
}
