/*
 * Runs two steps of the profile flow with one class: a current-weight screen and, after it, a
 * goal-weight screen, chosen by an argument. Each screen shows a ruler, a value label in kilograms
 * or converted to pounds, and a unit switch whose checked state is stored in preferences. Continue
 * saves the ruler's whole-number value under a key ending in 1 or 2. It then opens the goal screen
 * or, from the goal screen, SelectorYourHeightFragment.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.rullerview.RulerView;
import com.ralvodor.shefit.R;

import prefs.PreferenceStore;
import app.helpers.DelayedTracker;
import app.helpers.NotificationHelper;
import app.helpers.LocalizedStrings;
import app.helpers.HapticHelper;

public class RulerWeightGoalFragment extends Fragment {
    @BindView(R.id.rulerView)
    RulerView rulerView;
    @BindView(R.id.switchWeight)
    SwitchCompat switchWeight;
    @BindView(R.id.btn_continue)
    Button next;
    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.weightVal)
    TextView weightValue;
    @BindView(R.id.weightConst)
    TextView weightConst;
    @BindView(R.id.textView16)
    TextView titleFragment;
    @BindView(R.id.switchTextOn)
    TextView switchTextOn;
    @BindView(R.id.switchTextOff)
    TextView switchTextOff;
    @BindView(R.id.linearProgress)
    ProgressBar progressBar;

    private PreferenceStore prefs;
    /**
     * Factor from the ruler value to pounds. Displayed results are truncated, not rounded.
     */
    private final float lbsPerKg = 2.20462f;
    /**
     * The stored value is the switch's checked state. A checked switch shows the raw ruler value
     * with a "kg" label.
     */
    private final String lbsKey = "KEY_IS_LBS";
    private boolean isLbs = false;
    /**
     * True on the current-weight screen and false on the goal screen. It picks the preference key,
     * title, progress value and next screen.
     */
    private boolean isCurrentWeight = true;
    private boolean isLunchFirstTime = false;
    /**
     * Set to false whenever the user moves on or goes back, so onPause posts no reminder. onResume sets it
     * again.
     */
    private boolean showReturnNotification = true;
    private NotificationHelper notifier;
    private View rootView;
    private Unbinder unbinder;

    public RulerWeightGoalFragment() {
        // Required empty public constructor
    }

    /**
     * Reacts only to the down event, so the matching up event does not call goBack a second time.
     */
    private boolean handleBackKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return false;
    }

    private void updateWeightDisplay(float value) {
        if (switchWeight.isChecked()) {
            // When checked, the ruler value is shown as is. When unchecked, it is multiplied
            // first: 70 becomes 70 × 2.20462 ≈ 154.3, shown as "154".
            weightValue.setText(Integer.valueOf((int)value).toString());
        } else {
            weightValue.setText(String.valueOf((int) (value * lbsPerKg)));
        }
    }

    private void onUnitSwitched(CompoundButton buttonView, boolean isChecked) {
        switchTextOn.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        switchTextOff.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
        weightConst.setText(isChecked ? "kg" : "lbs");
        if (!isChecked) {
            weightValue.setText(String.valueOf((int) (rulerView.getCurrentValue() * lbsPerKg)));
        } else {
            weightValue.setText(String.valueOf((int) rulerView.getCurrentValue()));
        }
        prefs.putBoolean(lbsKey, isChecked);
        Log.d("TestWeight","aaa weight Accessed isLbs-->"+isChecked);
        HapticHelper.performFeedback(switchWeight);
    }

    private void saveAndContinue(View v) {
        showReturnNotification = false;
        // Saved as an int, so a ruler value of 62.7 is stored as 62. The key is
        // "KEY_WEIGHT_VALUE_1" on the current-weight screen and "KEY_WEIGHT_VALUE_2" on the goal
        // screen.
        prefs.putInt("KEY_WEIGHT_VALUE_" + (isCurrentWeight ? "1" : "2"), (int) rulerView.getCurrentValue());
        if (isCurrentWeight) {
            // Opens this same class again with param1 false, which makes it the goal-weight
            // screen.
            RulerWeightGoalFragment fragment = RulerWeightGoalFragment.newInstance(isLunchFirstTime, false);
            getParentFragmentManager().beginTransaction().replace(R.id.root_fragment, fragment).addToBackStack("frag_").commitAllowingStateLoss();
        } else {
            SelectorYourHeightFragment selectorFragment = SelectorYourHeightFragment.newInstance(isLunchFirstTime);
            this.getParentFragmentManager().beginTransaction().replace(R.id.root_fragment, selectorFragment).addToBackStack("frag_").commitAllowingStateLoss();
        }
        HapticHelper.performFeedback(v);
    }

    private void onBackClicked(View v) {
        goBack();
    }

    public static RulerWeightGoalFragment newInstance(boolean firstTime, boolean param1) {
        // param1 becomes isCurrentWeight in onCreate.
        final String param1Key = "KEY_FRAGMENT_CURRENT";
        RulerWeightGoalFragment fragment = new RulerWeightGoalFragment();
        Bundle args = new Bundle();
        args.putBoolean(param1Key, param1);
        args.putBoolean("lunchFirstTime", firstTime);
        fragment.setArguments(args);
        return fragment;
    }

    private void goBack() {
        // Cleared before going back, so the onPause that follows posts no reminder.
        showReturnNotification = false;
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showReturnNotification = true;
        rootView.setOnKeyListener((v, keyCode, event) -> handleBackKey(v, keyCode, event));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        rootView = view;
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        // prefs must already exist here, which onCreate sets up.
        isLbs = this.prefs.getBoolean(lbsKey, false);
        // Listeners are attached before refreshRuler. Its setChecked call therefore runs
        // onUnitSwitched whenever the stored state differs from the switch's current one, which
        // updates the labels and preferences.
        rulerView.setOnValueChangedListener(this::updateWeightDisplay);
        switchWeight.setOnCheckedChangeListener(this::onUnitSwitched);
        next.setOnClickListener(this::saveAndContinue);
        back.setOnClickListener(this::onBackClicked);
        switchTextOn.setVisibility(isLbs ? View.VISIBLE : View.INVISIBLE);
        switchTextOff.setVisibility(isLbs ? View.INVISIBLE : View.VISIBLE);
        refreshRuler();
    }

    public void refreshRuler() {
        Log.d("TestWeight","weight Accessed isLbs-->"+isLbs);
        switchWeight.setChecked(isLbs);
        // Falls back to 50 when nothing has been saved for this step yet.
        int currentPosition = this.prefs.getInt("KEY_WEIGHT_VALUE_" + (isCurrentWeight ? "1" : "2"), 50);
        titleFragment.setText(isCurrentWeight ? "Your current \n weight?" : "Your goal weight?");
        progressBar.setProgress(isCurrentWeight ? 30 : 40);
        rulerView.setCurrentValue(currentPosition);
        // Same display rule as updateWeightDisplay, read back from the ruler after
        // setCurrentValue.
        if (!isLbs) {
            weightValue.setText(String.valueOf((int) (rulerView.getCurrentValue() * lbsPerKg)));
        } else {
            weightValue.setText(String.valueOf((int) rulerView.getCurrentValue()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new PreferenceStore(getContext());
        if (getArguments() != null) {
            isCurrentWeight = getArguments().getBoolean("KEY_FRAGMENT_CURRENT");
            isLunchFirstTime = getArguments().getBoolean("lunchFirstTime");
        }
        notifier = new NotificationHelper(getContext());
        if (isCurrentWeight) {
            DelayedTracker.postEvent("[View] Current weight View appeared");
        } else {
            DelayedTracker.postEvent("[View] Goal weight View appeared");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weight_goal, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields. rootView is dropped too, and onViewCreated sets
        // it again for the next view.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        rootView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isLunchFirstTime && showReturnNotification) {
            notifier.showNotification(LocalizedStrings.getString("return_to_app_notifications_body"));
        }
    }
}
