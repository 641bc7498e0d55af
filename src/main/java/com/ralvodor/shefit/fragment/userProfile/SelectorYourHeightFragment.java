/*
 * Lets the user pick a height on a non-cyclic WheelPicker, and a switch chooses which of two value
 * lists it shows; both choices are saved to PreferenceStore. onCreate reads the saved switch state
 * into useLbs before any view exists, so the first list built in onViewCreated already matches it.
 * buildHeightValues refills the single heightValues list that the wheel displays and that the
 * selection handlers index into. Each wheel selection and the continue tap store the chosen entry
 * under "height". Continue also seeds "active_daily_workout" when it is absent and pushes
 * SelectorYourAgeFragment.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.shefit.R;

import java.util.ArrayList;

import app.helpers.DelayedTracker;
import app.helpers.LocalizedStrings;
import app.helpers.NotificationHelper;
import prefs.PreferenceStore;

public class SelectorYourHeightFragment extends Fragment {

    /**
     * Null until ButterKnife.bind in onViewCreated. buildHeightValues writes heightConst, so it
     * must not be called earlier.
     */
    @BindView(R.id.btn_continue)
    Button next;
    @BindView(R.id.rulerView)
    WheelPicker rulerView;
    @BindView(R.id.switchTextOn)
    TextView switchTextOn;
    @BindView(R.id.switchTextOff)
    TextView switchTextOff;
    @BindView(R.id.switchWeight)
    SwitchCompat switchWeight;
    @BindView(R.id.heightConst)
    TextView heightConst;
    @BindView(R.id.iv_back)
    ImageView back;

    private PreferenceStore preferenceStore;
    private NotificationHelper notifier;
    private View rootView;
    /**
     * The switch state is saved under this key and read back in onCreate before the view exists, so the
     * first list built already follows the saved state.
     */
    private final String lbsKey = "KEY_IS_LBS";
    /**
     * Read in onCreate and updated by each switch toggle. It picks which list buildHeightValues
     * produces and which label text it sets.
     */
    private boolean useLbs = false;
    private final float inchesPerCm = 0.39370078f;
    /**
     * One list instance is reused. The wheel's data and the position lookups in onWheelSelected
     * and openAgeSelector both go through it, so a position maps to the shown entry only while the
     * two stay in step.
     */
    private ArrayList<String> heightValues = new ArrayList<>();
    /**
     * Set from the arguments in onCreate and forwarded to the next screen. It stays false without
     * arguments.
     */
    private boolean lunchFirstTime = false;
    /**
     * Cleared by the continue and back paths so onPause skips the notification. onResume sets it
     * again.
     */
    private boolean showReturnNotification = true;

    /**
     * Consumes only the back key-down. Key-up and other keys return false and pass through.
     */
    private boolean handleBackKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return false;
    }

    /**
     * The flag is cleared first so the pause caused by the replace posts no notification.
     */
    private void openAgeSelector(View view) {
        showReturnNotification = false;
        // The value "1" is written only when getString returns null, so an existing value is kept.
        if (preferenceStore.getString("active_daily_workout") == null) {
            preferenceStore.putString("active_daily_workout", "1");
        }
        SelectorYourAgeFragment ageFragment = SelectorYourAgeFragment.newInstance(lunchFirstTime);
        getParentFragmentManager().beginTransaction()
                .replace(R.id.root_fragment, ageFragment)
                .addToBackStack("frag_")
                .commitAllowingStateLoss();
        performHapticTap(view);
        // The transaction is only scheduled by commitAllowingStateLoss, so this store still reads
        // the wheel's current position and the list as shown.
        preferenceStore.putString("height", heightValues.get(rulerView.getCurrentItemPosition()));
    }

    /**
     * useLbs is updated before the rebuild so buildHeightValues picks the new list, then the state
     * is persisted. For example, checking the switch gives useLbs true, the label "cm" and 253
     * entries from "0" to "252".
     */
    private void onUnitToggled(CompoundButton buttonView, boolean isChecked) {
        performHapticTap(switchWeight);
        switchTextOn.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        switchTextOff.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
        useLbs = isChecked;
        rulerView.setData(buildHeightValues());
        preferenceStore.putBoolean(lbsKey, useLbs);
    }

    private void onBackClicked(View v) {
        goBack();
    }

    /**
     * Resets the flag so leaving the app after returning here posts the notification again, and
     * re-attaches the back-key listener to the focused root view.
     */
    @Override
    public void onResume() {
        super.onResume();
        showReturnNotification = true;
        rootView.setOnKeyListener((v, keyCode, event) -> handleBackKey(v, keyCode, event));
    }

    public static SelectorYourHeightFragment newInstance(boolean lunchFirstTime) {
        Bundle args = new Bundle();
        args.putBoolean("lunchFirstTime", lunchFirstTime);
        SelectorYourHeightFragment fragment = new SelectorYourHeightFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Feedback is enabled on the view first, because performHapticFeedback without an override
     * flag does nothing on a view whose haptic feedback is disabled.
     */
    private void performHapticTap(View view) {
        view.setHapticFeedbackEnabled(true);
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
    }

    /**
     * The flag is cleared before going back so onPause skips the notification. The null check
     * covers a detached fragment.
     */
    private void goBack() {
        showReturnNotification = false;
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        rootView = view;
        // Setup focus so the root view receives key events
        view.setFocusableInTouchMode(true);
        rootView.requestFocus();

        next.setOnClickListener(v -> openAgeSelector(v));

        // The position is set after setData so it indexes the new list. In the list for useLbs
        // false (steps of 0.5 from 0), entry 58 is "29.0". In the list for useLbs true it is "58".
        // The listener is attached afterwards, so this initial position does not store "height" by
        // itself.
        rulerView.setCyclic(false);
        rulerView.setData(buildHeightValues());
        rulerView.setSelectedItemPosition(58);
        rulerView.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int position) {}

            @Override
            public void onWheelScrolled(int position) {}

            @Override
            public void onWheelSelected(int position) {
                performHapticTap(rulerView);
                preferenceStore.putString("height", heightValues.get(position));
            }
        });

        // The listener is attached before setChecked, so a saved true state changes the switch and
        // runs onUnitToggled. CompoundButton calls the listener only when the state changes, so a
        // saved false fires nothing and the list built above stays.
        switchWeight.setOnCheckedChangeListener((buttonView, isChecked) -> onUnitToggled(buttonView, isChecked));
        switchWeight.setChecked(preferenceStore.getBoolean(lbsKey, false));

        back.setOnClickListener(v -> onBackClicked(v));
        // Sets the labels directly, which covers the case where setChecked fired no change.
        switchTextOn.setVisibility(useLbs ? View.VISIBLE : View.INVISIBLE);
        switchTextOff.setVisibility(useLbs ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posts only for a flow opened with lunchFirstTime, and only when no continue or back tap
        // has cleared the flag since the last onResume.
        if (lunchFirstTime && showReturnNotification) {
            String message = LocalizedStrings.get("return_to_app_notifications_body");
            notifier.showNotification(message);
        }
    }

    /**
     * When useLbs is false, the loop adds 0.5 from 0 while below 100. That gives 200 entries,
     * "0.0" to "99.5". Halves are exact in float, so the values do not drift. When useLbs is true
     * there are 253 entries, "0" to "252". The same list instance is returned each time.
     */
    public ArrayList<String> buildHeightValues() {
        heightConst.setText(useLbs ? "cm" : "in");
        heightValues.clear();
        if (!useLbs) {
            for (float i = 0f; i < 100f; i += 0.5f) {
                heightValues.add(String.valueOf(i));
            }
        } else {
            for (int i = 0; i < 253; i++) {
                heightValues.add(String.valueOf(i));
            }
        }
        return heightValues;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceStore = new PreferenceStore(getContext());
        // Reading the switch state here, before onViewCreated, makes the first buildHeightValues
        // call use the saved list.
        useLbs = preferenceStore.getBoolean(lbsKey, false);
        Bundle args = getArguments();
        if (args != null) {
            lunchFirstTime = args.getBoolean("lunchFirstTime");
        }
        notifier = new NotificationHelper(getContext());
        // Analytics tracking
        DelayedTracker.postEvent("[View] Height View appeared");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_my_height, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
