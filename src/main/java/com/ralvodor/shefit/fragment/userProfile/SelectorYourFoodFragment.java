/*
 * Shows ten toggle buttons whose selected states are saved to PreferenceStore under one key per
 * button, with continue and back controls. onCreate reads the lunchFirstTime argument and creates
 * the store and the notifier. onViewCreated binds the views, wires the listeners and restores the
 * saved selections, and onResume re-arms the back-key listener and the notification flag. Continue
 * pushes SelectorYourCoffeeFragment onto the parent fragment manager's back stack and passes the
 * same flag along. onPause posts a return-to-app notification only when that flag is set and the
 * user did not leave through continue or back.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.R;

import app.helpers.DelayedTracker;
import app.helpers.HapticHelper;
import app.helpers.LocalizedStrings;
import app.helpers.NotificationHelper;
import prefs.PreferenceStore;

public class SelectorYourFoodFragment extends Fragment {
    /**
     * These view fields are filled by ButterKnife.bind in onViewCreated and are null before it, so
     * any method that touches them must run after the view is created.
     */
    @BindView(R.id.bt1)
    Button bt1;
    @BindView(R.id.bt2)
    Button bt2;
    @BindView(R.id.bt3)
    Button bt3;
    @BindView(R.id.bt4)
    Button bt4;
    @BindView(R.id.bt5)
    Button bt5;
    @BindView(R.id.bt6)
    Button bt6;
    @BindView(R.id.bt7)
    Button bt7;
    @BindView(R.id.bt8)
    Button bt8;
    @BindView(R.id.bt9)
    Button bt9;
    @BindView(R.id.bt10)
    Button bt10;
    @BindView(R.id.btn_continue)
    Button next;
    @BindView(R.id.iv_back)
    ImageView back;

    /**
     * Set only from the arguments in onCreate, and forwarded unchanged to the next screen. It
     * stays false when the fragment was built without arguments.
     */
    private boolean lunchFirstTime;
    private NotificationHelper notifier;
    /**
     * Created in onCreate, before any view exists, so onViewCreated and the click handlers can use
     * it.
     */
    private PreferenceStore preferenceStore;
    /**
     * Kept so onResume can attach the key listener to the same view that took focus in
     * onViewCreated.
     */
    private View rootView;
    /**
     * Cleared before leaving through continue or back, so onPause skips the return notification for
     * in-app moves. onResume sets it again.
     */
    private boolean showReturnNotification = true;

    /**
     * Consumes only the key-down of the back key. The matching key-up and every other key return
     * false, so the system still handles them.
     */
    private boolean handleBackKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return false;
    }

    /**
     * The flag is cleared before the transaction so the onPause caused by the replace skips the
     * notification. addToBackStack lets back pop to this screen, and the rebuilt view restores its
     * selections from the store.
     */
    private void openCoffeeSelector(View view) {
        showReturnNotification = false;
        HapticHelper.performHaptic(view);
        // Forwards lunchFirstTime so the next screen applies the same notification rule.
        SelectorYourCoffeeFragment gettingFragment = SelectorYourCoffeeFragment.newInstance(lunchFirstTime);
        getParentFragmentManager().beginTransaction()
                .replace(R.id.root_fragment, gettingFragment)
                .addToBackStack("frag_")
                .commitAllowingStateLoss();
    }

    private void onBackClicked(View v) {
        goBack();
    }

    /**
     * Resetting the flag here means that leaving the app after returning to this screen posts the
     * notification again, even after an earlier continue or back tap.
     */
    @Override
    public void onResume() {
        super.onResume();
        showReturnNotification = true;
        // Key events reach this listener only while rootView holds focus, which onViewCreated
        // requests.
        rootView.setOnKeyListener((v, keyCode, event) -> handleBackKey(v, keyCode, event));
    }

    public static SelectorYourFoodFragment newInstance(boolean lunchFirstTime) {
        Bundle args = new Bundle();
        // This key must match the one read in onCreate. Without arguments the flag keeps its false
        // default.
        args.putBoolean("lunchFirstTime", lunchFirstTime);
        SelectorYourFoodFragment fragment = new SelectorYourFoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each button toggles on its own, so any number can be selected. For example, a tap on an
     * unselected button sets it selected and stores true under "key_food_" plus that button's id.
     * A second tap stores false.
     */
    private void onFoodSelected(View view) {
        HapticHelper.performHaptic(view);
        view.setSelected(!view.isSelected());
        preferenceStore.putBoolean("key_food_" + view.getId(), view.isSelected());
    }

    /**
     * Reads the same keys that onFoodSelected writes. The false default leaves a button that was
     * never tapped unselected. The method must run after the views are bound.
     */
    private void restoreSelections() {
        bt1.setSelected(preferenceStore.getBoolean("key_food_" + bt1.getId(), false));
        bt2.setSelected(preferenceStore.getBoolean("key_food_" + bt2.getId(), false));
        bt3.setSelected(preferenceStore.getBoolean("key_food_" + bt3.getId(), false));
        bt4.setSelected(preferenceStore.getBoolean("key_food_" + bt4.getId(), false));
        bt5.setSelected(preferenceStore.getBoolean("key_food_" + bt5.getId(), false));
        bt6.setSelected(preferenceStore.getBoolean("key_food_" + bt6.getId(), false));
        bt7.setSelected(preferenceStore.getBoolean("key_food_" + bt7.getId(), false));
        bt8.setSelected(preferenceStore.getBoolean("key_food_" + bt8.getId(), false));
        bt9.setSelected(preferenceStore.getBoolean("key_food_" + bt9.getId(), false));
        bt10.setSelected(preferenceStore.getBoolean("key_food_" + bt10.getId(), false));
    }

    /**
     * Clearing the flag first makes the onPause that follows skip the notification. The null check
     * covers a key or click that arrives while the fragment has no activity.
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
        // Must run before any bound field is used below.
        ButterKnife.bind(this, view);
        rootView = view;
        // Setup focus so the root view receives key events
        view.setFocusableInTouchMode(true);
        rootView.requestFocus();

        bt1.setOnClickListener(v -> onFoodSelected(v));
        bt2.setOnClickListener(v -> onFoodSelected(v));
        bt3.setOnClickListener(v -> onFoodSelected(v));
        bt4.setOnClickListener(v -> onFoodSelected(v));
        bt5.setOnClickListener(v -> onFoodSelected(v));
        bt6.setOnClickListener(v -> onFoodSelected(v));
        bt7.setOnClickListener(v -> onFoodSelected(v));
        bt8.setOnClickListener(v -> onFoodSelected(v));
        bt9.setOnClickListener(v -> onFoodSelected(v));
        bt10.setOnClickListener(v -> onFoodSelected(v));

        // Each label is built from one code point above 0xFFFF. Character.toChars returns a
        // two-char surrogate pair, and the String constructor joins it into one displayed
        // character.
        bt1.setText(new String(Character.toChars(0x1F353)));
        bt2.setText(new String(Character.toChars(0x1F364)));
        bt3.setText(new String(Character.toChars(0x1F95A)));
        bt4.setText(new String(Character.toChars(0x1F966)));
        bt5.setText(new String(Character.toChars(0x1F95E)));
        bt6.setText(new String(Character.toChars(0x1F363)));
        bt7.setText(new String(Character.toChars(0x1F951)));
        bt8.setText(new String(Character.toChars(0x1F969)));
        bt9.setText(new String(Character.toChars(0x1F330)));
        bt10.setText(new String(Character.toChars(0x1F34C)));

        // Restoring comes after the click listeners are set, but setSelected does not trigger
        // clicks, so restoring writes nothing back to the store.
        next.setOnClickListener(v -> openCoffeeSelector(v));
        back.setOnClickListener(v -> onBackClicked(v));
        // Restore previous selections
        restoreSelections();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posts only for a flow opened with lunchFirstTime, and only if no continue or back tap
        // has cleared the flag since onResume last ran.
        if (lunchFirstTime && showReturnNotification) {
            String message = LocalizedStrings.get("return_to_app_notifications_body");
            notifier.showNotification(message);
        }
    }

    /**
     * The tracking event is posted on every onCreate, including when the fragment is recreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceStore = new PreferenceStore(getContext());
        Bundle args = getArguments();
        if (args != null) {
            lunchFirstTime = args.getBoolean("lunchFirstTime");
        }
        notifier = new NotificationHelper(getContext());
        // Track screen appearance
        DelayedTracker.postEvent("[View] Selector Food View appeared");
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_food, container, false);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
