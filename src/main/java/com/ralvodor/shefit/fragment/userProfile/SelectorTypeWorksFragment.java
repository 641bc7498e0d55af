/*
 * Lets the user pick one of four workout types during profile setup and stores it under the
 * "active_daily_workout" preference as a string from "1" to "4". onCreate opens the
 * PreferenceStore and reads the first-launch flag, then onViewCreated binds the buttons, wires
 * them and highlights the stored choice. Each type button saves its number and updates the
 * highlight at once, and Continue writes "1" if nothing was saved before moving to
 * AreaAttentionFragment. During first launch the back button is hidden and the back key is
 * swallowed, and a pause that is not caused by Continue or back posts a return-to-app
 * notification.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.os.Bundle;
import android.view.HapticFeedbackConstants;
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

import com.ralvodor.shefit.R;

import prefs.PreferenceStore;

import app.helpers.DelayedTracker;
import app.helpers.NotificationHelper;
import app.helpers.LocalizedStrings;

public class SelectorTypeWorksFragment extends Fragment {

    /**
     * Reset to false in onCreate when there are no arguments.
     */
    private boolean lunchFirstTime = false;
    /**
     * Cleared before navigating or exiting so onPause posts no notification; onResume sets it back
     * to true.
     */
    private boolean autoResume = true;
    private NotificationHelper notificationHelper;
    private PreferenceStore preferences;
    private View rootView;


    @BindView(R.id.btn_continue)
    Button next;
    @BindView(R.id.bt1)
    Button bt1;
    @BindView(R.id.bt2)
    Button bt2;
    @BindView(R.id.bt3)
    Button bt3;
    @BindView(R.id.bt4)
    Button bt4;
    @BindView(R.id.iv_back)
    ImageView back;

    /**
     * During first launch the back key's down event is consumed without leaving, so the key cannot
     * step out of setup; otherwise it exits.
     */
    private boolean onBackKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!lunchFirstTime) exitFragment();
            return true;
        }

        return false;
    }

    /**
     * Writing "1" when nothing is stored matches restoreSelection, which highlights type 1 for a
     * missing value, so the saved value agrees with what was shown.
     */
    private void onContinueClicked(View v) {
        autoResume = false;

        if (preferences.getString("active_daily_workout") == null) {
            preferences.putString("active_daily_workout", "1");
        }

        AreaAttentionFragment areaAttentionFragment = AreaAttentionFragment.newInstance(lunchFirstTime);
        // Replaces this screen inside root_fragment and adds it to the back stack so back returns
        // here; commitAllowingStateLoss lets it run even after state has been saved.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.root_fragment, areaAttentionFragment)
                .addToBackStack("frag_")
                .commitAllowingStateLoss();
        performHapticFeedback(v);
    }

    /**
     * Reached from bt1; highlightSelection shows which button carries which type.
     */
    private void onType2Clicked(View v) {
        highlightSelection(2);
        preferences.putString("active_daily_workout", "2");
        performHapticFeedback(v);
    }

    private void onType3Clicked(View v) {
        highlightSelection(3);
        preferences.putString("active_daily_workout", "3");
        performHapticFeedback(v);
    }

    private void onType4Clicked(View v) {
        highlightSelection(4);
        preferences.putString("active_daily_workout", "4");
        performHapticFeedback(v);
    }

    private void onType1Clicked(View v) {
        highlightSelection(1);
        preferences.putString("active_daily_workout", "1");
        performHapticFeedback(v);
    }

    private void onBackClicked(View v) {
        exitFragment();
    }

    public static SelectorTypeWorksFragment newInstance(boolean lunchFirstTime) {
        Bundle args = new Bundle();
        args.putBoolean("lunchFirstTime", lunchFirstTime);
        SelectorTypeWorksFragment fragment = new SelectorTypeWorksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Enables feedback on the view first, because performHapticFeedback does nothing on a view
     * where it is disabled.
     */
    private void performHapticFeedback(View v) {
        v.setHapticFeedbackEnabled(true);
        v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
    }

    /**
     * INVISIBLE rather than GONE, so the layout keeps the button's space.
     */
    private void updateBackVisibility() {
        back.setVisibility(lunchFirstTime ? View.INVISIBLE : View.VISIBLE);
    }

    private void exitFragment() {
        autoResume = false;
        if (getActivity() != null) getActivity().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        rootView.setOnKeyListener((v, keyCode, event) -> onBackKey(v, keyCode, event));
        autoResume = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        ButterKnife.bind(this, view);

        next.setOnClickListener(this::onContinueClicked);
        bt1.setOnClickListener(this::onType2Clicked);
        bt2.setOnClickListener(this::onType3Clicked);
        bt3.setOnClickListener(this::onType4Clicked);
        bt4.setOnClickListener(this::onType1Clicked);
        back.setOnClickListener(this::onBackClicked);

        restoreSelection();

        updateBackVisibility();
    }

    /**
     * A missing value falls back to type 1. A stored value that is not a decimal integer makes
     * Integer.parseInt throw NumberFormatException, and a number outside 1 to 4 leaves every
     * button unselected.
     */
    public void restoreSelection() {
        String value = preferences.getString("active_daily_workout");
        int selection = value != null ? Integer.parseInt(value) : 1;
        highlightSelection(selection);
    }

    // Workout types 2, 3, 4 and 1 are shown on buttons bt1 to bt4
    public void highlightSelection(int selection) {
        bt1.setSelected(selection == 2);
        bt2.setSelected(selection == 3);
        bt3.setSelected(selection == 4);
        bt4.setSelected(selection == 1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onViewCreated reads it through restoreSelection.
        preferences = new PreferenceStore(getContext());
        Bundle args = getArguments();
        if (args != null) lunchFirstTime = args.getBoolean("lunchFirstTime");
        else lunchFirstTime = false;
        notificationHelper = new NotificationHelper(getContext());
        DelayedTracker.postEvent("[View] Fitness Goal View appeared");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_type_works, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shown only during first launch and only when the pause did not come from Continue or
        // exitFragment.
        if (lunchFirstTime && autoResume)
            notificationHelper.showNotification(LocalizedStrings.getString("return_to_app_notifications_body"));
    }

}
