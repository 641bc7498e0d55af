/*
 * Shows one workout day's supersets as a horizontal card carousel with a header image and title
 * that animate in from the carousel card that was tapped. newInstance packs the Day2 and the
 * transition names into arguments; onCreate unpacks the data and creates the preference store;
 * onViewCreated applies the transition names, loads the header image and builds
 * AdapterWidgetLevel. The adapter calls back into onStartClick and onExercisesClick. These use
 * ttsEnabled and stored preference values to choose between the paywall and replacing this screen
 * with the video or exercise list fragment.
 */
package com.ralvodor.shefit.fragment.workouts.widjetWorkout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.FeatureFlags;
import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.workouts.WorkoutsExercisesFr;
import com.ralvodor.shefit.fragment.workouts.WorkoutsVideoFr;
import com.ralvodor.shefit.fragment.workouts.widjetWorkout.adapter.AdapterWidgetLevel;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.Collections;

import listeners.ExercisesListener;
import listeners.StartListener;

import app.model.Day2;
import app.model.Workout2;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppConstants;
import app.helpers.DelayedTracker;
import app.helpers.LocalizedStrings;
import app.helpers.PaywallConfig;

import prefs.PreferenceStore;

import app.helpers.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import transform.ItemScaleTransformer;

public class WorkoutWithLevel extends Fragment implements DiscreteScrollView.OnItemChangedListener, StartListener, ExercisesListener {

    @BindView(R.id.pagerContainer)
    RelativeLayout pagerContainer;
    @BindView(R.id.glide_fragment_b_image)
    ImageView imageView;
    @BindView(R.id.back)
    Button back;
    @BindView(R.id.tv_title)
    TextView tvSupersetName;
    @BindView(R.id.scroolViewLevel)
    DiscreteScrollView scroolViewLevel;
    @BindView(R.id.currentPage)
    TextView currentPage;
    /**
     * Sorted by order in onCreate; the adapter and the page counter both read this list.
     */
    private ArrayList<Workout2> supersets;
    private Context context;
    private String imageUrl = "";
    private int order;
    private String workoutName = "";
    private int position = 0;
    private PreferenceStore preferences;
    /**
     * Package-visible so the adapter can be reached from this package; it is assigned in
     * onViewCreated.
     */
    AdapterWidgetLevel adapter;

    public WorkoutWithLevel() {
        // Required empty public constructor
    }

    private static int compareOrder(Workout2 obj1, Workout2 obj2) {
        return obj1.getOrder() - obj2.getOrder();
    }

    /**
     * Both the header image and the back button pop the back stack through the hosting activity.
     */
    private void onImageClick(View v) {
        if (getContext() != null) {
            ((Activity) getContext()).onBackPressed();
        }
    }

    private void onBackClick(View v) {
        if (getContext() != null) {
            ((Activity) getContext()).onBackPressed();
        }
    }

    /**
     * Packs the Day2 into arguments. The keys must match the ones read in onCreate and onViewCreated.
     */
    public static WorkoutWithLevel newInstance(Day2 item, String transitionName,
                                               String transitionNameText, String transitionNameBack,
                                               int position) {

        Bundle args = new Bundle();
        WorkoutWithLevel f = new WorkoutWithLevel();
        // "superset" is only written when getWorkouts is non-null. onCreate treats a missing list
        // as empty, so a Day2 without workouts shows no supersets.
        if (item.getWorkouts() != null) {
            args.putParcelableArrayList("superset", new ArrayList<>(item.getWorkouts()));
        }

        // These three names are applied in onViewCreated to the header image, title and pager
        // container, which must match the shared elements added by the caller's transaction.
        args.putString("transition_name", transitionName);
        args.putString("transition_name_textview", transitionNameText);
        args.putString("transition_name_pager", transitionNameBack);
        args.putString("KEY_IMAGE_URL", item.getImage());
        args.putInt("KEY_ORDER_WORKOUT", item.getOrder());
        args.putString("KEY_NAME_WORKOUT", item.getName());
        args.putInt("KEY_POSITION_WORKOUT", position);
        f.setArguments(args);
        return f;
    }


    private void showPaywall() {
        PaywallConfig config = new PaywallConfig(getContext());
        config.show(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int i) {
        // Displays a one-based position; for i = 2 with five supersets it reads "3 of 5".
        String nrPage = (i + 1) + " " + "of" + " " + supersets.size();
        currentPage.setText(nrPage);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        String transitionName = getArguments().getString("transition_name");
        String transitionNameText = getArguments().getString("transition_name_textview");
        String transitionNameBack = getArguments().getString("transition_name_pager");
        // Used as the fallback image only for order 2; any other order falls back to the workout's
        // own image URL.
        String navigatePhoto = "assets://images/bikini_body2.png";


        imageView.setTransitionName(transitionName);
        tvSupersetName.setTransitionName(transitionNameText);
        pagerContainer.setTransitionName(transitionNameBack);

        if (order != 2) {
            navigatePhoto = this.imageUrl;
        }
        if (this.imageUrl != null && !this.imageUrl.isEmpty()) {
            String urlS = "assets://imageWidget/superset_" + position + ".jpg";

            // Copied into a final local so the anonymous listener can capture it.
            String finalNavigatePhoto = navigatePhoto;
            ImageLoader.getInstance().displayImage(urlS,
                    imageView, ImageOptions.defaultImageOptions(),
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // When the position-based asset cannot be loaded, the fallback image
                            // is shown and the postponed enter transition is started.
                            ImageLoader.getInstance().displayImage(finalNavigatePhoto, imageView, ImageOptions.defaultImageOptions(), null);
                            startPostponedEnterTransition();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                            // Fall back to the workout's own image
                            ImageLoader.getInstance().displayImage(finalNavigatePhoto, imageView, ImageOptions.defaultImageOptions(), null);
                            startPostponedEnterTransition();
                        }

                        // On success the loaded asset stays in place and no transition call is
                        // made from here.
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }
                    });
        }

        String name = LocalizedStrings.get(workoutName);

        // Splits the localized name at its first space, so "Lean Legs" is shown as "Lean" and
        // "Legs" on two lines; a name with no space is unchanged.
        name = name.replaceFirst(" ", "\n");
        tvSupersetName.setText(name);

        imageView.setOnClickListener(this::onImageClick);
        back.setOnClickListener(this::onBackClick);


        // Passes this fragment twice, once as the StartListener and once as the ExercisesListener.
        adapter = new AdapterWidgetLevel(supersets, context, this, this);

        scroolViewLevel.setOrientation(com.yarolegovich.discretescrollview.DSVOrientation.HORIZONTAL);
        scroolViewLevel.addOnItemChangedListener(this);
        scroolViewLevel.setAdapter(adapter);
        scroolViewLevel.setItemTransitionTimeMillis(200);
        scroolViewLevel.setItemTransformer(new ItemScaleTransformer.Builder()
                .setScale(0.9f)
                .build());
        scroolViewLevel.setOffscreenItems(2);

        // preferences is created in onCreate, which the fragment lifecycle runs before
        // onViewCreated.
        if (!FeatureFlags.isFeatureEnabled(preferences)) {
            tvSupersetName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_superset_name_white));
        }

    }

    @Override
    public void onStartClick(Workout2 workout2) {
        // The paywall appears only when ttsEnabled is false and the finishedWorkKey flag has been
        // stored as true; otherwise the video opens.
        boolean oneTimeSeeWork = preferences.getBoolean(AppConstants.finishedWorkKey, false);
        Log.e("TestOpenWorkout", "isPremium==>" + AppConstants.ttsEnabled + " oneTimeSeeWork==>" + oneTimeSeeWork);
        if (!AppConstants.ttsEnabled && oneTimeSeeWork) {
            showPaywall();
        } else {
            openVideo(workout2);
        }
    }

    @Override
    public void onExercisesClick(Workout2 workout2, String nameSuperset) {
        // When ttsEnabled is false, this allows three opens: stored counts 0, 1 and 2 open the
        // list and store 1, 2 and 3, and the fourth click sees 3 and shows the paywall. The
        // counter goes up only when the list is actually opened.
        int countRun = preferences.getInt(AppConstants.runCountKey, 0);
        Log.e("TestExerciseList", "isPremium==>" + AppConstants.ttsEnabled + " countRun==>" + countRun);
        if (!AppConstants.ttsEnabled && countRun >= 3) {
            showPaywall();
        } else {
            openExercises(workout2, nameSuperset);
            countRun++;
            preferences.putInt(AppConstants.runCountKey, countRun);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        Bundle bundle = getArguments();
        // Starts empty, so missing arguments or a missing "superset" entry leave an empty
        // carousel.
        supersets = new ArrayList<>();


        if (bundle != null) {
            // A missing "superset" list leaves supersets empty.
            ArrayList<Workout2> savedSupersets = bundle.getParcelableArrayList("superset");
            if (savedSupersets != null) {
                supersets.addAll(savedSupersets);
            }
            imageUrl = bundle.getString("KEY_IMAGE_URL");
            order = bundle.getInt("KEY_ORDER_WORKOUT");
            workoutName = bundle.getString("KEY_NAME_WORKOUT");
            position = bundle.getInt("KEY_POSITION_WORKOUT");
        }

        // Sorts in ascending order using compareOrder.
        Collections.sort(supersets, (obj1, obj2) -> compareOrder(obj1, obj2));
        preferences = new PreferenceStore(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.glide_fragment_b, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * A null item is ignored. Otherwise the fragment passes a new list of the superset's items and
     * the superset name, and the null back stack entry lets back return here.
     */
    private void openExercises(Workout2 item, String nameSuperset) {
        if (item != null) {

            FragmentTransaction fTrans = getParentFragmentManager().beginTransaction();
            fTrans.addToBackStack(null);
            Fragment fragment = new WorkoutsExercisesFr();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("workout", new ArrayList<>(item.getItems()));
            bundle.putString("supersetName", nameSuperset);
            fragment.setArguments(bundle);
            fTrans.replace(R.id.root_fragment, fragment);
            fTrans.commit();
        }
    }

    private void openVideo(Workout2 item) {
        // The open event is recorded before the video fragment is shown.
        trackOpened(item.getName());
        FragmentTransaction fTrans = getParentFragmentManager().beginTransaction();
        fTrans.addToBackStack(null);
        Fragment fragment = new WorkoutsVideoFr();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("workout", new ArrayList<>(item.getItems()));
        fragment.setArguments(bundle);
        fTrans.replace(R.id.root_fragment, fragment);
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state. The transaction is then not part of that saved state.
        fTrans.commitAllowingStateLoss();
    }

    private void trackOpened(String title) {
        JSONObject withEventProperties = new JSONObject();
        try {
            // The workout title is sent under the key "withEventProperties" in the event's JSON
            // payload.
            withEventProperties.put("withEventProperties", title);
            DelayedTracker.postEventWithData("[View] Workout opened values: ", withEventProperties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
