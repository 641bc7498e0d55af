/*
 * Runs one onboarding step where the user toggles five body areas. Each choice is a boolean kept
 * in a field, stored in PreferenceStore, and shown both as a point image and as the button's
 * selected state. onCreate() reads the launch argument and the stored choices; onViewCreated()
 * binds the views, wires the click handlers and draws the restored state with refreshPoints().
 * Each toggle flips one field, redraws one point and writes that field back at once. Next replaces
 * root_fragment with RulerWeightGoalFragment on the back stack, while the back arrow and the
 * hardware back key leave through the activity. onPause() posts a return reminder unless
 * shouldNotify was cleared first.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ralvodor.shefit.FeatureFlags;
import com.ralvodor.shefit.R;

import app.helpers.DelayedTracker;
import app.helpers.HapticHelper;
import app.helpers.LocalizedStrings;
import app.helpers.NotificationHelper;
import prefs.PreferenceStore;

public class AreaAttentionFragment extends Fragment {
    @BindView(R.id.btn_continue) Button next;
    @BindView(R.id.linearProgress) ProgressBar progressBar;
    @BindView(R.id.mannequin) ImageView mannequin;
    @BindView(R.id.armPoint) ImageView armPoint;
    @BindView(R.id.absPoint) ImageView absPoint;
    @BindView(R.id.legsPoint) ImageView legsPoint;
    @BindView(R.id.backPoint) ImageView backPoint;
    @BindView(R.id.buttPoint) ImageView buttPoint;
    @BindView(R.id.btArms) Button btArms;
    @BindView(R.id.btAbs) Button btAbs;
    @BindView(R.id.btLegs) Button btLegs;
    @BindView(R.id.btBack) Button btBack;
    @BindView(R.id.btButt) Button btButt;
    @BindView(R.id.iv_back) ImageView back;

    /**
     * Created in onCreate(). The toggles and refreshPoints() dereference it, so neither may run
     * before onCreate().
     */
    private PreferenceStore preferences;
    private View rootView;
    private Unbinder unbinder;
    /**
     * Filled from preferences in onCreate() and flipped only by the toggle handlers, which write
     * each new value back immediately.
     */
    private boolean armsSelected = false;
    private boolean absSelected = false;
    private boolean legsSelected = false;
    private boolean backSelected = false;
    private boolean buttSelected = false;
    /**
     * These keys are read with default false in onCreate(). Renaming one drops any choice already stored
     * under the old key.
     */
    private String armsKey = "key_arms";
    private String absKey = "key_abs";
    private String legsKey = "key_legs";
    private String backKey = "key_back";
    private String buttKey = "key_butt";
    /**
     * Taken from the arguments and false when there are none. It is passed to the next fragment
     * and also decides whether onPause() may post the reminder.
     */
    private boolean lunchFirstTime = false;
    private NotificationHelper notifier;
    /**
     * Starts true and set again on each resume. Next and back both clear it, so onPause() posts the
     * reminder only when the screen is left some other way.
     */
    private boolean shouldNotify = true;


    /**
     * Only the ACTION_DOWN half of the back key calls goBack(), so the ACTION_UP that follows
     * cannot navigate a second time. Returning true consumes the event. Any other key returns
     * false and keeps its default handling.
     */
    private boolean handleBackKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return false;
    }

    private void onNextClicked(final View button) {
        // Cleared before navigating so the forward step does not trigger the reminder in onPause().
        shouldNotify = false;

        HapticHelper.perform(button);

        // Forwards lunchFirstTime, so the next step keeps the same first-launch behaviour.
        RulerWeightGoalFragment fragment = RulerWeightGoalFragment.newInstance(lunchFirstTime,true);

        // Because of addToBackStack, system back pops to this screen, and onResume() then sets
        // shouldNotify again. commitAllowingStateLoss() commits even after the state is saved, but
        // such a commit can be lost if the activity is later restored.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.root_fragment, fragment)
                .addToBackStack("frag_")
                .commitAllowingStateLoss();
    }

    /**
     * For example, if armsSelected is false, the first click makes it true: the point gets the
     * filled drawable of the chosen pair, key_arms is stored as true, and btArms becomes selected.
     * A second click reverses every step. The other four toggles follow the same pattern with
     * their own point, key and button.
     */
    private void onArmsToggled(final View button) {
        armsSelected = !armsSelected;
        // This is the same flag check that refreshPoints() uses, so both places must pick the
        // drawable pair the same way.
        if (FeatureFlags.isFeatureEnabled(preferences)) {
            armPoint.setImageDrawable(armsSelected ? getResources().getDrawable(R.drawable.bg_active_zone_) : getResources().getDrawable(R.drawable.bg_active_zone));
        } else {
            armPoint.setImageDrawable(armsSelected ? getResources().getDrawable(R.drawable.bg_active_zone_w_) : getResources().getDrawable(R.drawable.bg_active_zone_w));
        }
        // Storing the value on every click keeps the choice even if the user leaves the screen
        // without pressing next.
        preferences.putBoolean(armsKey, armsSelected);
        btArms.setSelected(armsSelected);
        HapticHelper.perform(button);
    }

    private void onAbsToggled(final View button) {
        absSelected = !absSelected;
        if (FeatureFlags.isFeatureEnabled(preferences)) {
            absPoint.setImageDrawable(absSelected ? getResources().getDrawable(R.drawable.bg_active_zone_) : getResources().getDrawable(R.drawable.bg_active_zone));
        } else {
            absPoint.setImageDrawable(absSelected ? getResources().getDrawable(R.drawable.bg_active_zone_w_) : getResources().getDrawable(R.drawable.bg_active_zone_w));
        }

        preferences.putBoolean(absKey, absSelected);
        btAbs.setSelected(absSelected);
        HapticHelper.perform(button);
    }

    private void onLegsToggled(final View button) {
        legsSelected = !legsSelected;
        if (FeatureFlags.isFeatureEnabled(preferences)) {
            legsPoint.setImageDrawable(legsSelected ? getResources().getDrawable(R.drawable.bg_active_zone_) : getResources().getDrawable(R.drawable.bg_active_zone));
        } else {
            legsPoint.setImageDrawable(legsSelected ? getResources().getDrawable(R.drawable.bg_active_zone_w_) : getResources().getDrawable(R.drawable.bg_active_zone_w));
        }

        preferences.putBoolean(legsKey, legsSelected);
        btLegs.setSelected(legsSelected);

        HapticHelper.perform(button);
    }

    /**
     * This toggles the back body area. It is unrelated to onBackClicked() and goBack(), which
     * navigate away.
     */
    private void onBackToggled(final View button) {
        backSelected = !backSelected;
        if (FeatureFlags.isFeatureEnabled(preferences)) {
            backPoint.setImageDrawable(backSelected ? getResources().getDrawable(R.drawable.bg_active_zone_) : getResources().getDrawable(R.drawable.bg_active_zone));
        } else {
            backPoint.setImageDrawable(backSelected ? getResources().getDrawable(R.drawable.bg_active_zone_w_) : getResources().getDrawable(R.drawable.bg_active_zone_w));
        }
        preferences.putBoolean(backKey, backSelected);
        btBack.setSelected(backSelected);

        HapticHelper.perform(button);
    }

    private void onButtToggled(final View button) {
        buttSelected = !buttSelected;
        if (FeatureFlags.isFeatureEnabled(preferences)) {
            buttPoint.setImageDrawable(buttSelected ? getResources().getDrawable(R.drawable.bg_active_zone_) : getResources().getDrawable(R.drawable.bg_active_zone));
        } else {
            buttPoint.setImageDrawable(buttSelected ? getResources().getDrawable(R.drawable.bg_active_zone_w_) : getResources().getDrawable(R.drawable.bg_active_zone_w));
        }

        preferences.putBoolean(buttKey, buttSelected);
        btButt.setSelected(buttSelected);

        HapticHelper.perform(button);
    }

    /**
     * The back arrow follows the same path as the hardware back key, so it also suppresses the
     * reminder.
     */
    private void onBackClicked(final View button) {
        goBack();
    }

    /**
     * The flag goes into the arguments Bundle rather than a field so that it survives when the
     * system recreates the fragment.
     */
    public static AreaAttentionFragment newInstance(boolean lunchFirstTime) {
        Bundle args = new Bundle();
        AreaAttentionFragment fragment = new AreaAttentionFragment();
        // The key must match the one read in onCreate().
        args.putBoolean("lunchFirstTime", lunchFirstTime);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaving the screen pauses this fragment, so shouldNotify is cleared before onBackPressed()
     * or onPause() would post the reminder. When the fragment is detached, only the flag changes,
     * and it stays false until the next resume.
     */
    private void goBack() {
        shouldNotify = false;
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A later return from the next screen, or from outside the app, arms the reminder again.
        shouldNotify = true;

        // A View receives key events only while it has focus; onViewCreated() gives the root view
        // that focus. The listener is set again on every resume.
        rootView.setOnKeyListener((v, keyCode, event) -> handleBackKey(v, keyCode, event));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every @BindView field is null until this call, so all of the view setup below must come
        // after it.
        unbinder = ButterKnife.bind(this, view);

        rootView = view;
        // Without focus in touch mode, the root view would never get the back key that
        // handleBackKey() reacts to.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        progressBar.setProgress(20);

        next.setOnClickListener(this::onNextClicked);

        // Glide needs a Context, so the mannequin image is simply not loaded while the fragment is
        // detached.
        if (getContext() != null) {
            Glide.with(getContext())
                    .load(Uri.parse("file:///android_asset/images_profile/bodyZonesAthlete.png"))
                    .into(mannequin);
        }

        btArms.setOnClickListener(this::onArmsToggled);
        btAbs.setOnClickListener(this::onAbsToggled);
        btLegs.setOnClickListener(this::onLegsToggled);
        btBack.setOnClickListener(this::onBackToggled);
        btButt.setOnClickListener(this::onButtToggled);
        back.setOnClickListener(this::onBackClicked);

        // Shows choices restored from preferences in onCreate() once the views are bound.
        refreshPoints();
    }

    /**
     * Redraws all five points and buttons from the fields without writing preferences. It
     * dereferences preferences, so it needs onCreate() to have run.
     */
    public void refreshPoints() {
        if (FeatureFlags.isFeatureEnabled(preferences)) {
            armPoint.setImageDrawable(armsSelected ? getResources().getDrawable(R.drawable.bg_active_zone_) : getResources().getDrawable(R.drawable.bg_active_zone));
            absPoint.setImageDrawable(absSelected ? getResources().getDrawable(R.drawable.bg_active_zone_) : getResources().getDrawable(R.drawable.bg_active_zone));
            legsPoint.setImageDrawable(legsSelected ? getResources().getDrawable(R.drawable.bg_active_zone_) : getResources().getDrawable(R.drawable.bg_active_zone));
            backPoint.setImageDrawable(backSelected ? getResources().getDrawable(R.drawable.bg_active_zone_) : getResources().getDrawable(R.drawable.bg_active_zone));
            buttPoint.setImageDrawable(buttSelected ? getResources().getDrawable(R.drawable.bg_active_zone_) : getResources().getDrawable(R.drawable.bg_active_zone));
        } else {
            armPoint.setImageDrawable(armsSelected ? getResources().getDrawable(R.drawable.bg_active_zone_w_) : getResources().getDrawable(R.drawable.bg_active_zone_w));
            absPoint.setImageDrawable(absSelected ? getResources().getDrawable(R.drawable.bg_active_zone_w_) : getResources().getDrawable(R.drawable.bg_active_zone_w));
            legsPoint.setImageDrawable(legsSelected ? getResources().getDrawable(R.drawable.bg_active_zone_w_) : getResources().getDrawable(R.drawable.bg_active_zone_w));
            backPoint.setImageDrawable(backSelected ? getResources().getDrawable(R.drawable.bg_active_zone_w_) : getResources().getDrawable(R.drawable.bg_active_zone_w));
            buttPoint.setImageDrawable(buttSelected ? getResources().getDrawable(R.drawable.bg_active_zone_w_) : getResources().getDrawable(R.drawable.bg_active_zone_w));
        }


        // Only the selected flags change here; the buttons' click listeners stay as they are.
        btArms.setSelected(armsSelected);
        btAbs.setSelected(absSelected);
        btLegs.setSelected(legsSelected);
        btBack.setSelected(backSelected);
        btButt.setSelected(buttSelected);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // newInstance() always sets this argument, so the else branch covers only fragments built
        // some other way.
        if (bundle != null) {
            lunchFirstTime = bundle.getBoolean("lunchFirstTime");
        } else {
            lunchFirstTime = false;
        }

        // onCreate() runs after the fragment is attached, so getContext() is available for both
        // helpers.
        preferences = new PreferenceStore(getContext());
        armsSelected = preferences.getBoolean(armsKey, false);
        absSelected = preferences.getBoolean(absKey, false);
        legsSelected = preferences.getBoolean(legsKey, false);
        backSelected = preferences.getBoolean(backKey, false);
        buttSelected = preferences.getBoolean(buttKey, false);

        // Used only by onPause().
        notifier = new NotificationHelper(getContext());

        // Posted each time onCreate() runs.
        DelayedTracker.postEvent("[View] Areas attention View appeared");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_area_attention, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice would throw IllegalStateException in the binding's unbind(), so the
        // unbinder is set to null after its single use.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // onResume() uses rootView, so it works only after a new view has been created and
        // assigned.
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // For example: on a first launch, pressing Home leaves shouldNotify true and posts the
        // notification, while pressing next clears it and posts nothing. With lunchFirstTime
        // false, no reminder is ever posted.
        super.onPause();

        // Posts only on a first launch where neither next nor back was used since the last resume.
        if (lunchFirstTime && shouldNotify)
            notifier.showNotification(LocalizedStrings.get("return_to_app_notifications_body"));
    }
}
