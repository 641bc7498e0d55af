/*
 * Shows the workout items of one superset as a list, ordered by their order value, and lets the
 * user start them or open one exercise's details. onCreate reads the "workout" list and
 * "supersetName" from the arguments, sorts the list, and opens a Realm instance that onDestroy
 * closes. onViewCreated binds the views, measures the screen width, and gives the list and width
 * to AdapterAllExercises, passing this fragment as its click listener for onExerciseClick. The
 * start button swaps the root_fragment container for WorkoutsVideoFr with the same sorted list,
 * and back is handed to the host activity.
 */
package com.ralvodor.shefit.fragment.workouts;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AppConstants;
import app.model.Exercise;
import app.model.WorkoutItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.exercises.ExerciseDetailsFragment;
import com.ralvodor.shefit.fragment.workouts.adapter.AdapterAllExercises;

import listeners.ExerciseClickListener;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;

import utils.ViewUtils;

public class WorkoutsExercisesFr extends Fragment implements ExerciseClickListener {
    @BindView(R.id.btn_start_exercises)
    Button btnStart;
    @BindView(R.id.btn_back)
    View btnBack;
    @BindView(R.id.rl_start)
    RelativeLayout rlStart;
    @BindView(R.id.iv_image_exercise)
    ImageView ivImageExercise;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_superset_name)
    TextView tvSupersetName;

    @BindView(R.id.backContainer)
    RelativeLayout backContainer;

    Realm realm;
    ArrayList<WorkoutItem> workouts;
    String supersetName = "";
    private int screenWidthPixels;
    private boolean isTablet;
    private Context context;

    String[] permissions;
    /**
     * Sorts ascending by getOrder: for orders 3 and 1 it returns 3 - 1 = 2, so the order-1 item
     * comes first.
     */
    private static int compareByOrder(WorkoutItem workoutItem1, WorkoutItem workoutItem2) {
        return workoutItem1.getOrder() - workoutItem2.getOrder();
    }

    /**
     * The button is disabled after the transaction is queued, so a second tap cannot stack another
     * video screen; onViewCreated enables it again when this view is rebuilt on return from the
     * back stack.
     */
    private void onStartClicked(View view) {
        openVideoFragment();
        btnStart.setEnabled(false);
    }

    /**
     * The cast assumes the fragment's context is its host Activity.
     */
    private void onBackClicked(View view) {
        if (getContext() != null){
            ((Activity)getContext()).onBackPressed();
        }
    }

    private void hideKeyboard(View view) {
        if ((getContext() != null) && (view != null)) {
            ViewUtils.hideKeyboard(getContext(), view, true);

        }
    }

    /**
     * Adding to the back stack makes back return to this list; commitAllowingStateLoss lets the
     * commit go through even after the host has saved its state, though the change may then be
     * lost if state is restored.
     */
    private void openVideoFragment() {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.addToBackStack(null);

        Fragment fragment = new WorkoutsVideoFr();
        Bundle bundle = new Bundle();
        // The key matches the one onCreate reads here, and the list is already sorted, so the
        // video screen gets the items in order.
        bundle.putParcelableArrayList("workout", workouts);
        fragment.setArguments(bundle);

        transaction.replace(R.id.root_fragment, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * onViewCreated ignores the return value and calls this only so that screenWidthPixels is set.
     * Example: 1080x1920 px at 480 dpi on both axes gives 2.25 by 4 inches, a diagonal of about
     * 4.59, so the result is false against the 6.5 threshold.
     */
    private boolean isTabletDevice() {
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        // Screen diagonal in inches; the screen width is kept for the adapter
        int screenHeight = dm.heightPixels;
        float screenDensityV = dm.ydpi;

        float mYInches = screenHeight / screenDensityV;
        // The chained assignment stores the raw pixel width in the field first; only the local
        // value is then turned into inches.
        float mXInches = screenWidthPixels = dm.widthPixels;
        float screenDensityH = dm.xdpi;
        mXInches /= screenDensityH;
        double screenInches = Math.sqrt(mXInches * mXInches + mYInches * mYInches);

        return (screenInches >= 6.5);

    }

    private void initFlags() {
        // Overwrites the false set in onCreate with the app-wide flag.
        isTablet = AppConstants.isTablet;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_workouts_exercises, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();

        isTablet = false;

        Bundle bundle = getArguments();
        // An empty list is the default when the fragment has no arguments.
        workouts = new ArrayList<>();
        if (bundle != null) {
            workouts = bundle.getParcelableArrayList("workout");
            supersetName = bundle.getString("supersetName");

        }

        // This instance stays open for the fragment's lifetime and is closed in onDestroy.
        realm = Realm.getDefaultInstance();

        Collections.sort(workouts, (workoutItem1, workoutItem2) -> WorkoutsExercisesFr.compareByOrder(workoutItem1, workoutItem2));

        initFlags();

        permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of btnStart, tvSupersetName or backContainer below.
        ButterKnife.bind(this, view);

        hideKeyboard(view);

        // Must run before the adapter is built, because the adapter takes screenWidthPixels.
        isTabletDevice();

        RecyclerView view_recycler_layout = (RecyclerView) view.findViewById(R.id.rv_exercises);
        view_recycler_layout.setHasFixedSize(true);
        view_recycler_layout.setLayoutManager(new LinearLayoutManager(getContext()));

        view_recycler_layout.setAdapter(new AdapterAllExercises(workouts, getContext(), this, screenWidthPixels));

        btnStart.setEnabled(true);

        tvSupersetName.setText(supersetName);
        btnStart.setOnClickListener(this::onStartClicked);
        backContainer.setOnClickListener(this::onBackClicked);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    @Override
    public void onExerciseClick(Exercise exercise) {
        // Replaces the same container as the video screen, and back returns here; unlike
        // openVideoFragment this uses a plain commit.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.root_fragment, ExerciseDetailsFragment.newInstance(exercise))
                .addToBackStack(null)
                .commit();
    }
}
