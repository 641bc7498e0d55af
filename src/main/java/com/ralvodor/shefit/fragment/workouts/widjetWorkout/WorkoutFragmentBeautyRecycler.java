/*
 * Shows the workout days stored in Realm as a horizontal, snapping card carousel and sends a
 * tapped card either to a paywall or to a level screen. onCreate loads detached Day2 copies sorted
 * by order, fills a list of six image asset names and works out a card height from the screen.
 * onViewCreated binds the views and passes those three values to AdapterWidgetCarousel. The
 * adapter reports taps back through onWorkoutClick, which checks AppConstants values before
 * replacing this fragment with WorkoutWithLevel using shared-element transitions. A Handler runs a
 * one-time scroll animation shortly after the view appears.
 */
package com.ralvodor.shefit.fragment.workouts.widjetWorkout;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.MainActivity;
import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.workouts.widjetWorkout.adapter.AdapterWidgetCarousel;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listeners.WorkoutClickListener;

import app.model.Day2;

import app.helpers.AppConstants;
import app.helpers.LocalizedStrings;
import app.helpers.PaywallConfig;

import utils.ViewUtils;

import transform.ItemScaleTransformer;

import app.helpers.DensityUtils;

public class WorkoutFragmentBeautyRecycler extends Fragment implements WorkoutClickListener, DiscreteScrollView.OnItemChangedListener {
    @BindView(R.id.listHorizontal)
    DiscreteScrollView scroolView;
    @BindView(R.id.containerRecycler)
    LinearLayout containerRecycler;
    @BindView(R.id.menuButton)
    ImageButton menuButton;
    @BindView(R.id.nameFragment)
    TextView nameFragment;
    private List<Day2> realmWorkouts;
    private AdapterWidgetCarousel adapter;
    private Context context;
    /**
     * Card height in pixels, set in onCreate and handed to the adapter in onViewCreated.
     */
    private int itemHeight;
    DisplayMetrics displayMetrics;
    private ArrayList<Day2> workouts;
    private ArrayList<String> imageNames;

    private Handler handler = new Handler();
    /**
     * Lets scrollToSecondItem animate only once per fragment instance, even if the view is created
     * again.
     */
    private boolean autoScrollPending = true;

    public WorkoutFragmentBeautyRecycler() {
        // Required empty public constructor
    }

    /**
     * Negative when obj1 has the lower order, so sorting with it puts days in ascending order.
     */
    private static int compareOrder(Day2 obj1, Day2 obj2) {
        return obj1.getOrder() - obj2.getOrder();
    }

    private void onMenuClick(View v) {

        // getActivity() is null once the fragment is detached, so the menu is opened only while a
        // host activity exists.
        if ((MainActivity) getActivity() != null) {
            ((MainActivity) getActivity()).openMenu();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_workout_beauty_widget, container, false);
    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int i) {
        Log.e("TCurrentItemChanged", "i==>" + i);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("FragmentTest", "frag1");
        // The overlay is applied before ButterKnife.bind, so it does not use any of the bound
        // fields.
        showOverlay(view);
        ButterKnife.bind(this, view);

        menuButton.setOnClickListener(this::onMenuClick);
        nameFragment.setText(LocalizedStrings.get("workouts"));
        ViewUtils.adjustContainer(getContext(), containerRecycler);


        // workouts, imageNames and itemHeight are filled in onCreate. That has to happen before this
        // point, or the adapter gets null lists and a zero card height.
        adapter = new AdapterWidgetCarousel(workouts, context, this, imageNames);
        adapter.setCardHeight(itemHeight);

        // Card transitions take 300 ms and the auto-scroll below is posted after the same 300 ms
        // delay.
        scroolView.setOrientation(com.yarolegovich.discretescrollview.DSVOrientation.HORIZONTAL);
        scroolView.addOnItemChangedListener(this);
        scroolView.setAdapter(adapter);
        scroolView.setItemTransitionTimeMillis(300);
        scroolView.setItemTransformer(new ItemScaleTransformer.Builder()
                .setScale(0.92f)
                .build());
        scroolView.setOffscreenItems(2);

        // Posted rather than run directly so the DiscreteScrollView has laid out its adapter items
        // before scrolling.
        handler.postDelayed(this::scrollToSecondItem, 300);

    }
    /**
     * Jumps straight to index 2, then animates back to index 0, which sweeps the first three cards
     * past as a hint that the list scrolls. It needs at least three items; with two or fewer, the
     * flag stays set and nothing moves.
     */
    private void scrollToSecondItem() {

        if (adapter != null && adapter.getItemCount() > 2 && autoScrollPending) {
            scroolView.scrollToPosition(2);
            scroolView.smoothScrollToPosition(0);
            autoScrollPending = false;
        }
    }

    private void showPaywall() {

        PaywallConfig config = new PaywallConfig(getContext());
        config.show(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the adapter, which is built later in onViewCreated.
        context = getContext();
        workouts = new ArrayList<>();

        imageNames = new ArrayList<>();

        // copyFromRealm makes unmanaged copies, so the Day2 objects stay usable after the realm is
        // closed in the finally block.
        Realm realm = Realm.getDefaultInstance();
        try {
            realmWorkouts = realm.copyFromRealm(realm.where(Day2.class).findAll().sort("order_"));
            workouts.addAll(realmWorkouts);
            Log.e("TestList", "list size==>" + workouts.size());
        } finally {
            realm.close();
        }

        // Sorts again by getOrder in memory; with the "order_" sort already done in the query,
        // this only changes the list if that field and getOrder disagree.
        Collections.sort(workouts, (obj1, obj2) -> compareOrder(obj1, obj2));
        // Six fixed asset names, passed to the adapter alongside the workouts.
        imageNames.add("SexyAbs@3x.jpg");
        imageNames.add("BikiniBody@3x.jpg");
        imageNames.add("LeanLegs@3x.jpg");
        imageNames.add("FitButt@3x.jpg");
        imageNames.add("FatBurning@3x.jpg");
        imageNames.add("Arms&Back@3x.jpg");
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen height minus 55 dp and 50 dp converted to pixels. For example, on a 1920 px tall
        // screen where those convert to 165 px and 150 px, each card is 1920 - 165 - 150 = 1605 px
        // high.
        this.itemHeight = (displayMetrics.heightPixels - DensityUtils.dpToPx(context, 55) - DensityUtils.dpToPx(context, 50));
    }
    private void showOverlay(View view) {
        if (getContext() != null && view != null) {

            ViewUtils.applyOverlay(getContext(), view, true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Builds WorkoutWithLevel with the same transition names the three card views carry, so the
     * new screen can match them as shared elements.
     */
    private void openLevelFragment(Day2 day2, int position, ImageView im, TextView tv, RelativeLayout rl) {
        WorkoutWithLevel fragment = WorkoutWithLevel.newInstance(day2, ViewCompat.getTransitionName(im), ViewCompat.getTransitionName(tv), ViewCompat.getTransitionName(rl), position);

        // The "roomWorkout" back stack entry lets back navigation from the level screen return to
        // this carousel.
        getParentFragmentManager().beginTransaction()
                .addSharedElement(im, ViewCompat.getTransitionName(im))
                .addSharedElement(tv, ViewCompat.getTransitionName(tv))
                .addSharedElement(rl, ViewCompat.getTransitionName(rl))
                .addToBackStack("roomWorkout")
                .replace(R.id.root_fragment, fragment)
                .commit();

        Log.e("LevelWorkout", "Workouts==>" + (day2.getWorkouts() == null ? 0 : day2.getWorkouts().size()));
    }


    @Override
    public void onWorkoutClick(Day2 day2, int position, ImageView im, TextView tv, RelativeLayout rl) {

        // The paywall appears only when runCounter is exactly 1 or 4 and ttsEnabled is false. Any
        // other counter value, or ttsEnabled true, opens the level screen directly.
        if (AppConstants.runCounter == 1 || AppConstants.runCounter == 4) {
            if (!AppConstants.ttsEnabled) {
                showPaywall();

            } else {
                openLevelFragment(day2, position, im, tv, rl);
            }
        } else {
            openLevelFragment(day2, position, im, tv, rl);
        }
    }

}
