/*
 * Shows an age wheel listing ages 10 through 119 and stores the chosen age as a string under the
 * "age" preference. It stores it on every wheel selection and again when Continue is pressed.
 * onCreate reads the first-launch flag from the arguments and creates the preference store and
 * notifier. onViewCreated binds the views, fills the wheel and only then restores the saved age,
 * because restoring needs the wheel data and the ages list to exist. Continue opens the food
 * screen in the same container with a back-stack entry, while Back and the hardware back key both
 * hand the press to the activity.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.shefit.R;

import prefs.PreferenceStore;
import app.helpers.DelayedTracker;
import app.helpers.LocalizedStrings;
import app.helpers.NotificationHelper;

import java.util.ArrayList;

public class SelectorYourAgeFragment extends Fragment {


    @BindView(value = R.id.btn_continue) Button next;
    @BindView(value = R.id.rulerView) WheelPicker rulerView;
    @BindView(value = R.id.iv_back) ImageView back;

    private PreferenceStore prefs;
    private NotificationHelper notifier;
    private View rootView;

    /**
     * Continue and Back clear this so that onPause skips the reminder for those exits; onResume
     * sets it again each time the screen comes back.
     */
    private boolean shouldNotify = true;
    private boolean firstTimeLaunch = false;
    /**
     * Holds the wheel's labels; wheel position p always maps to age minAge + p, and onNextClicked,
     * onWheelSelected and selectSavedAge all rely on that mapping.
     */
    private ArrayList<String> ages = new ArrayList<>();
    private int minAge = 10;  // starting age
    /**
     * Acts only on the key-down half of a back press, so goBack runs once per press and not again
     * on key-up.
     */
    private boolean handleBackKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return false;
    }

    private void onNextClicked(View view) {
        shouldNotify = false;
        SelectorYourFoodFragment fragment = SelectorYourFoodFragment.newInstance(firstTimeLaunch);
        getParentFragmentManager().beginTransaction().replace(R.id.root_fragment, fragment).addToBackStack("frag_").commitAllowingStateLoss();
        performHaptic(view);
        // Reads the wheel's current position at the moment of the click, so the age shown is saved
        // even if no selection callback fired for it.
        prefs.putString("age", ages.get(rulerView.getCurrentItemPosition()));
    }

    private void onBackClicked(View view) {
        goBack();
    }

    public static SelectorYourAgeFragment newInstance(boolean lunchFirstTime) {
        Bundle bundle = new Bundle();
        SelectorYourAgeFragment fragment = new SelectorYourAgeFragment();
        bundle.putBoolean("lunchFirstTime", lunchFirstTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void performHaptic(View view){
        view.setHapticFeedbackEnabled(true);
        view.performHapticFeedback(3);
    }
    private void goBack() {
        shouldNotify = false;
        if(getActivity() != null)
            getActivity().onBackPressed();
    }
    @Override
    public void onResume() {
        super.onResume();
        shouldNotify = true;
        // This listener only receives keys while the root view holds focus, which onViewCreated
        // requests.
        rootView.setOnKeyListener(this::handleBackKey);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        rootView = view;
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        next.setOnClickListener(this::onNextClicked);

        rulerView.setCyclic(false);
        rulerView.setSelectedItemPosition(10);
        rulerView.setData(buildAgeList());
        rulerView.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelScrolled(int offset) {
                Log.d("TestWheel", "offset-->" + offset);
            }

            @Override
            public void onWheelSelected(int position) {
                performHaptic(rulerView);
                // Saves on every settled selection, so the stored age stays current even if the
                // user leaves with Back.
                prefs.putString("age", ages.get(position));
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        back.setOnClickListener(this::onBackClicked);
        
        // Restore saved age selection
        selectSavedAge();
    }
    
    public void selectSavedAge() {
        try {
            // Turns a stored age back into a wheel position: "25" gives 25 - 10 = 15. A stored
            // value below 10 gives a negative position, and the wheel is left where it was.
            int savedAge = Integer.parseInt(prefs.getString("age")) - minAge;
            Log.d("TestTT", "int pos-->" + savedAge);
            if(savedAge >= 0) {
                rulerView.setSelectedItemPosition(savedAge);
            }
        } catch (Exception e) {
            rulerView.setSelectedItemPosition(10);
        }
    }

    public ArrayList<String> buildAgeList() {
        ages.clear();
        // Produces 110 entries, "10" to "119"; the list is cleared first so that a second call
        // does not duplicate them.
        for(int i = minAge; i < 120; i ++) {
            ages.add(String.valueOf(i));
        }
        return ages;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new PreferenceStore(getContext());
        Bundle bundle = getArguments();
        if(bundle != null) {
            firstTimeLaunch = bundle.getBoolean("lunchFirstTime");
        }
        notifier = new NotificationHelper(getContext());
        // track
        DelayedTracker.postEvent("[View] Age View appeared");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_my_age, viewGroup,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The return reminder is posted only on first launch, and only when the user leaves
        // without Continue or Back.
        if(firstTimeLaunch && shouldNotify)
            notifier.showNotification(LocalizedStrings.get("return_to_app_notifications_body"));
    }
}
