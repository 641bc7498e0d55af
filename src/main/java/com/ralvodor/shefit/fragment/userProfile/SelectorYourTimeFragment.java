/*
 * Offers three options as a single choice and stores each option's state under a "key_time_" key
 * built from its view id, restoring the states when the view is rebuilt. onCreate reads the
 * lunchFirstTime argument and creates the store and the notifier. onViewCreated binds the views,
 * sets the option labels and listeners, then restores. Continue pushes
 * SelectorYourActivityFragment onto the back stack with the same flag. onPause posts a
 * return-to-app notification unless continue or back cleared the flag since the last onResume.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.R;

import app.helpers.DelayedTracker;
import app.helpers.HapticHelper;
import app.helpers.LocalizedStrings;
import app.helpers.NotificationHelper;
import prefs.PreferenceStore;

public class SelectorYourTimeFragment extends Fragment {
    /**
     * Null until ButterKnife.bind in onViewCreated.
     */
    @BindView(R.id.btn_continue)
    Button next;
    @BindView(R.id.bt1)
    LinearLayout bt1;
    @BindView(R.id.bt2)
    LinearLayout bt2;
    @BindView(R.id.bt3)
    LinearLayout bt3;
    @BindView(R.id.emojiBt1)
    TextView emojiBt1;
    @BindView(R.id.emojiBt2)
    TextView emojiBt2;
    @BindView(R.id.emojiBt3)
    TextView emojiBt3;
    @BindView(R.id.iv_back)
    ImageView back;

    private PreferenceStore preferenceStore;
    private NotificationHelper notifier;
    private View rootView;
    /**
     * Cleared by the continue and back paths and set again in onResume.
     */
    private boolean showReturnNotification = true;
    /**
     * Set from the arguments in onCreate. It stays false without arguments.
     */
    private boolean lunchFirstTime = false;

    /**
     * Consumes only the back key-down. Other keys and key-up pass through.
     */
    private boolean handleBackKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return false;
    }

    private void openActivitySelector(View view) {
        // Cleared before moving on so onPause skips the return notification.
        showReturnNotification = false;
        HapticHelper.performHaptic(view);
        // Forwards the flag, and addToBackStack lets back return to this screen.
        SelectorYourActivityFragment activityFragment = SelectorYourActivityFragment.newInstance(lunchFirstTime);
        getParentFragmentManager().beginTransaction()
                .replace(R.id.root_fragment, activityFragment)
                .addToBackStack("frag_")
                .commitAllowingStateLoss();
    }

    private void onBackClicked(View v) {
        goBack();
    }

    /**
     * The key must match the one onCreate reads.
     */
    public static SelectorYourTimeFragment newInstance(boolean lunchFirstTime) {
        Bundle args = new Bundle();
        args.putBoolean("lunchFirstTime", lunchFirstTime);
        SelectorYourTimeFragment fragment = new SelectorYourTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        showReturnNotification = true;
        // Key events arrive only while rootView holds the focus requested in onViewCreated.
        rootView.setOnKeyListener((v, keyCode, event) -> handleBackKey(v, keyCode, event));
    }

    /**
     * All three options are cleared first, so view.isSelected() below is always false and the
     * tapped option always ends selected. For example, tapping bt2 while it is already selected
     * leaves bt2 true and bt1 and bt3 false, both on screen and in the store. The tapped option's
     * key is written twice, false then true.
     */
    private void onTimeSelected(View view) {
        HapticHelper.performHaptic(view);
        // Deselect all options
        bt1.setSelected(false);
        bt2.setSelected(false);
        bt3.setSelected(false);
        preferenceStore.putBoolean("key_time_" + bt1.getId(), false);
        preferenceStore.putBoolean("key_time_" + bt2.getId(), false);
        preferenceStore.putBoolean("key_time_" + bt3.getId(), false);

        view.setSelected(!view.isSelected());
        preferenceStore.putBoolean("key_time_" + view.getId(), view.isSelected());
    }

    /**
     * The false default leaves every option unselected on a first visit. The method must run after
     * the views are bound.
     */
    private void restoreSelections() {
        bt1.setSelected(preferenceStore.getBoolean("key_time_" + bt1.getId(), false));
        bt2.setSelected(preferenceStore.getBoolean("key_time_" + bt2.getId(), false));
        bt3.setSelected(preferenceStore.getBoolean("key_time_" + bt3.getId(), false));
    }

    /**
     * Clearing the flag first makes the following onPause skip the notification. The null check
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

        bt1.setOnClickListener(v -> onTimeSelected(v));
        bt2.setOnClickListener(v -> onTimeSelected(v));
        bt3.setOnClickListener(v -> onTimeSelected(v));

        // Each code point lies above 0xFFFF, so Character.toChars returns a surrogate pair that
        // the String constructor joins into one character.
        String emojiText1 = new String(Character.toChars(0x1F303));
        String emojiText2 = new String(Character.toChars(0x1F3D9));
        String emojiText3 = new String(Character.toChars(0x1F309));

        emojiBt1.setText(emojiText1);
        emojiBt2.setText(emojiText2);
        emojiBt3.setText(emojiText3);

        next.setOnClickListener(v -> openActivitySelector(v));
        back.setOnClickListener(v -> onBackClicked(v));
        // Restore earlier selections
        restoreSelections();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posts only for a flow opened with lunchFirstTime and only when the flag is still set.
        if (lunchFirstTime && showReturnNotification) {
            String message = LocalizedStrings.get("return_to_app_notifications_body");
            notifier.showNotification(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            lunchFirstTime = args.getBoolean("lunchFirstTime");
        }
        preferenceStore = new PreferenceStore(getContext());
        notifier = new NotificationHelper(getContext());
        // Analytics tracking
        DelayedTracker.postEvent("[View] Many hours sleep View appeared");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_my_time, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
