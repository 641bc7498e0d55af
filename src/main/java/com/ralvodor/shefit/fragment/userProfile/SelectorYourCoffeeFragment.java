/*
 * Lets the user pick one of four buttons labelled with one to four coffee cups. The choice is kept
 * as boolean preferences keyed by "key_coffee_" plus each button's view id. onViewCreated wires
 * the buttons, sets their labels and then restores the saved choice. onCoffeeSelected clears all
 * four flags before setting the clicked one, so at most one stays true. Continue moves to the time
 * screen without saving anything itself, because each click is already stored. Continue and Back
 * clear shouldNotify, onResume sets it again, and onPause posts the reminder only on first launch
 * while it is still set.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.os.Bundle;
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
import app.helpers.HapticHelper;
import app.helpers.LocalizedStrings;
import app.helpers.NotificationHelper;

public class SelectorYourCoffeeFragment extends Fragment {


    @BindView(value = R.id.bt1) Button bt1;
    @BindView(value = R.id.bt2) Button bt2;
    @BindView(value = R.id.bt3) Button bt3;
    @BindView(value = R.id.bt4) Button bt4;
    @BindView(value = R.id.iv_back) ImageView back;
    @BindView(value = R.id.btn_continue) Button next;

    private View rootView;
    private PreferenceStore prefs;
    private NotificationHelper notifier;
    private boolean shouldNotify = true;
    private boolean firstTimeLaunch;

    /**
     * Acts on the key-down event only, so one press of the back key triggers goBack once.
     */
    private boolean handleBackKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return false;
    }

    private void onNextClicked(View view) {
        // Cleared before navigating so that the onPause caused by the replace does not post the
        // reminder.
        shouldNotify = false;
        HapticHelper.performHaptic(view);
        SelectorYourTimeFragment fragment = SelectorYourTimeFragment.newInstance(firstTimeLaunch);
        getParentFragmentManager().beginTransaction().replace(R.id.root_fragment, fragment).addToBackStack("frag_").commitAllowingStateLoss();
    }

    private void onBackClicked(View view) {
        goBack();
    }

    public static SelectorYourCoffeeFragment newInstance(boolean lunchFirstTime) {

        Bundle bundle = new Bundle();
        SelectorYourCoffeeFragment fragment = new SelectorYourCoffeeFragment();
        bundle.putBoolean("lunchFirstTime", lunchFirstTime);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * All four buttons are deselected first, so the toggle that follows always turns the clicked
     * button on. Clicking the current choice again keeps it selected instead of clearing it.
     */
    private void onCoffeeSelected(View view) {
        HapticHelper.performHaptic(view);
        
        // Reset all buttons
        bt1.setSelected(false);
        bt2.setSelected(false);
        bt3.setSelected(false);
        bt4.setSelected(false);
        
        // Clear all prefs
        prefs.putBoolean("key_coffee_" + bt1.getId(), false);
        prefs.putBoolean("key_coffee_" + bt2.getId(), false);
        prefs.putBoolean("key_coffee_" + bt3.getId(), false);
        prefs.putBoolean("key_coffee_" + bt4.getId(), false);
        
        // Select clicked one
        view.setSelected(!view.isSelected());
        
        // Save selection
        prefs.putBoolean("key_coffee_" + view.getId(), view.isSelected());
    }
    
    /**
     * Reads the same keys onCoffeeSelected writes, built from the runtime view ids. Any key never
     * written reads as false, so no button is selected on a first visit.
     */
    private void restoreSelections() {
        bt1.setSelected(prefs.getBoolean("key_coffee_" + bt1.getId(), false));
        bt2.setSelected(prefs.getBoolean("key_coffee_" + bt2.getId(), false));
        bt3.setSelected(prefs.getBoolean("key_coffee_" + bt3.getId(), false));
        bt4.setSelected(prefs.getBoolean("key_coffee_" + bt4.getId(), false));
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
        rootView.setOnKeyListener(this::handleBackKey);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        rootView = view;
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        bt1.setOnClickListener(this::onCoffeeSelected);
        bt2.setOnClickListener(this::onCoffeeSelected);
        bt3.setOnClickListener(this::onCoffeeSelected);
        bt4.setOnClickListener(this::onCoffeeSelected);

        // Build coffee emoji sequence: one to four cups separated by spaces
        String coffeeEmoji = new String(Character.toChars(0x2615));
        String twoCoffeeEmoji = coffeeEmoji + " " + coffeeEmoji;
        // Each label prepends one more cup and a space to the previous one, so bt4 shows four cups
        // separated by three spaces.
        String threeCoffeeEmoji = coffeeEmoji + " " + twoCoffeeEmoji;
        String fourCoffeeEmoji = coffeeEmoji + " " + threeCoffeeEmoji;
        bt1.setText(coffeeEmoji);
        bt2.setText(twoCoffeeEmoji);
        bt3.setText(threeCoffeeEmoji);
        bt4.setText(fourCoffeeEmoji);

        next.setOnClickListener(this::onNextClicked);
        back.setOnClickListener(this::onBackClicked);
        
        // Restore saved selections
        restoreSelections();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // prefs is created here, before any view exists, because restoreSelections and the click
        // handlers set up in onViewCreated use it.
        prefs = new PreferenceStore(getContext());
        if(bundle != null) {
            firstTimeLaunch = bundle.getBoolean("lunchFirstTime");
        }
        notifier = new NotificationHelper(getContext());
        // track
        DelayedTracker.postEvent("[View] Coffee View appeared");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_my_coffee, viewGroup,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Posts the return reminder only on first launch, and only when the user leaves without
        // using Continue or Back.
        if(firstTimeLaunch && shouldNotify)
            notifier.showNotification(LocalizedStrings.get("return_to_app_notifications_body"));
    }
}
