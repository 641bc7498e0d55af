/*
 * Lets the user pick one of three activity levels, saves the choice as one boolean preference per
 * option keyed by the option's view id, and then moves on to SelectorYourDaysFragment. onCreate
 * opens the PreferenceStore and reads the first-launch flag, and onViewCreated binds the views,
 * wires the clicks and restores the saved highlights. Tapping an option clears all three flags and
 * selects only that one. autoResume, cleared before leaving on purpose and set again in onResume,
 * decides whether onPause posts a return-to-app notification during first launch.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.R;

import prefs.PreferenceStore;

import app.helpers.DelayedTracker;
import app.helpers.HapticHelper;
import app.helpers.NotificationHelper;
import app.helpers.LocalizedStrings;

public class SelectorYourActivityFragment extends Fragment {

    private boolean lunchFirstTime;
    private NotificationHelper notificationHelper;
    private PreferenceStore preferences;


    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.btn_continue)
    Button next;
    @BindView(R.id.bt1)
    LinearLayout bt1;
    @BindView(R.id.bt2)
    LinearLayout bt2;
    @BindView(R.id.bt3)
    LinearLayout bt3;
    /**
     * Starts false, but onResume sets it true before any ordinary pause.
     */
    private boolean autoResume;
    private View rootView;

    private boolean onBackKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitFragment();
            return true;
        }

        return false;
    }


    /**
     * The choice is already saved by onActivityClicked, so Continue only navigates and does not
     * require a choice. The new screen goes on the back stack, so back returns here.
     */
    private void onNextClicked(View v) {
        autoResume = false;
        HapticHelper.perform(v);
        SelectorYourDaysFragment profile = SelectorYourDaysFragment.newInstance(lunchFirstTime);
        getParentFragmentManager().beginTransaction()
                .replace(R.id.root_fragment, profile)
                .addToBackStack("frag_")
                .commitAllowingStateLoss();
    }

    private void onBackClicked(View v) {
        exitFragment();
    }

    public static SelectorYourActivityFragment newInstance(boolean lunchFirstTime) {
        Bundle args = new Bundle();
        SelectorYourActivityFragment fragment = new SelectorYourActivityFragment();
        args.putBoolean("lunchFirstTime", lunchFirstTime);
        fragment.setArguments(args);
        return fragment;
    }

    // Only one activity level is stored as selected at a time
    private void onActivityClicked(View v) {
        HapticHelper.perform(v);

        bt1.setSelected(false);
        bt2.setSelected(false);
        bt3.setSelected(false);

        // Keys are "key_activity_" plus the int view id, so the stored flags follow the ids the
        // layout gives bt1 to bt3.
        preferences.putBoolean("key_activity_" + bt1.getId(), false);
        preferences.putBoolean("key_activity_" + bt2.getId(), false);
        preferences.putBoolean("key_activity_" + bt3.getId(), false);

        v.setSelected(!v.isSelected());

        preferences.putBoolean("key_activity_" + v.getId(), v.isSelected());
    }

    /**
     * Options with no stored flag default to unselected, so with no saved choice nothing is
     * highlighted.
     */
    private void restoreSelections() {
        bt1.setSelected(preferences.getBoolean("key_activity_" + bt1.getId(), false));
        bt2.setSelected(preferences.getBoolean("key_activity_" + bt2.getId(), false));
        bt3.setSelected(preferences.getBoolean("key_activity_" + bt3.getId(), false));
    }

    private void exitFragment() {
        // Cleared first so that leaving through back posts no notification in onPause.
        autoResume = false;
        if (getActivity() != null) getActivity().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        autoResume = true;
        rootView.setOnKeyListener((v, keyCode, event) -> onBackKey(v, keyCode, event));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        rootView = view;
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        bt1.setOnClickListener(this::onActivityClicked);
        bt2.setOnClickListener(this::onActivityClicked);
        bt3.setOnClickListener(this::onActivityClicked);
        next.setOnClickListener(this::onNextClicked);
        back.setOnClickListener(this::onBackClicked);
        restoreSelections();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onViewCreated reads it through restoreSelections.
        preferences =  new PreferenceStore(getContext());
        Bundle args = getArguments();
        if (args != null) lunchFirstTime = args.getBoolean("lunchFirstTime");
        notificationHelper = new NotificationHelper(getContext());
        DelayedTracker.postEvent("[View] Sleep quality View appeared");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_activity, container, false);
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
