/*
 * Shows the profile menu screen and routes each tapped row to another screen. onCreate reads the
 * onboarding variant and the language records before any view exists. onCreateView then inflates
 * the layout, binds the annotated views, localizes their labels and attaches click handlers. Most
 * handlers replace the root_fragment container through the parent fragment manager and push the
 * change on the back stack, so Back returns here; the menu button opens the activity drawer
 * instead. The variant read in onCreate decides which profile screen onProfileClick opens.
 */
package com.ralvodor.shefit.fragment.profile;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvodor.shefit.FeatureFlags;
import com.ralvodor.shefit.MainActivity;
import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.premium.SubscribeTimer;
import com.ralvodor.shefit.fragment.userProfile.SelectorTypeWorksFragment;
import com.ralvodor.shefit.fragment.userProfile.switchTheme.SwitchThemeFragment;
import com.ralvodor.shefit.fragment.userProfile.switchTraining.HomeOrGymFragment;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import prefs.PreferenceStore;

import app.helpers.AppConstants;
import app.helpers.LocalizedStrings;
import app.model.Language;
import app.settings.FeedbackDialog;

import utils.ViewUtils;

/**
 * User Profile Fragment Class.
 */
public class ProfileFr extends Fragment {

    private View rootView;
    private Context context;
    private PreferenceStore prefs;

    /**
     * Built in onCreate from the fragment's context and reused on each feedback tap.
     */
    FeedbackDialog feedbackDialog;
    private ArrayList<Language> realmItems;
    /**
     * Onboarding variant from preferences; 0 and 1 lead to the home-or-gym screen, any other value
     * to the workout type selector.
     */
    private int userType = 0;

    @BindView(R.id.iv_profile)
    ImageView ivProfile;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.rl_restore)
    RelativeLayout rlRestore;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.rl_profile_menu)
    RelativeLayout rlProfileMenu;
    @BindView(R.id.tv_personalized)
    TextView labelPersonalized;
    @BindView(R.id.tv_workouts)
    TextView labelWorkouts;
    @BindView(R.id.tv_healthy_meals)
    TextView labelHealthy;

    @BindView(R.id.labelFullAccess)
    TextView labelFullAccess;
    @BindView(R.id.labelSubscrInfo)
    TextView labelSubscrInfo;
    @BindView(R.id.labelEmailSuport)
    TextView labelEmailSuport;
    @BindView(R.id.labelRestorePurch)
    TextView labelRestorePurch;
    @BindView(R.id.labelMyProfile)
    TextView labelMyProfile;
    @BindView(R.id.rl_profile)
    RelativeLayout containerMyProfile;
    @BindView(R.id.rl_subscribe)
    RelativeLayout getFullAccess;
    @BindView(R.id.rl_settings)
    RelativeLayout settings;
    @BindView(R.id.labelSettings)
    TextView labelSettings;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.menuButton)
    ImageButton menuButton;

    @BindView(R.id.mainProfile)
    RelativeLayout mainProfile;


    /**
     * Swaps the given fragment into root_fragment and records the change under the back stack name
     * general_profile, so Back pops back to this screen.
     */
    private void replaceFragment(Fragment frag_main) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.addToBackStack("general_profile");
        transaction.replace(R.id.root_fragment, frag_main);
        transaction.commit();

    }

    /**
     * getActivity returns null once the fragment is detached, so the drawer toggle is skipped in
     * that case.
     */
    private void onMenuClick(View view) {

        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.toggleDrawer();
        }
    }

    private void onSubscribeClick(View view) {
        replaceFragment(new ProfileSubscriptionFr());
    }

    private static void onRestoreClick(View view) {

    }

    /**
     * Shows the feedback dialog built in onCreate, passing a prompt text, a title and the tag
     * feedback.
     */
    private void onFeedbackClick(View view) {

        String text = "Enter text message";
        feedbackDialog.createDialog(text, "Send Feedback", "feedback");

    }

    /**
     * E.g. a stored variant of 2 opens SelectorTypeWorksFragment under the back stack name
     * muscle_type, while 0 or 1 open HomeOrGymFragment under general_profile; both are created
     * with newInstance(false).
     */
    private void onProfileClick(View view) {

        if (userType == 0 || userType == 1) {
            HomeOrGymFragment homeOrGymFragment = HomeOrGymFragment.newInstance(false);
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.addToBackStack("general_profile");
            transaction.replace(R.id.root_fragment, homeOrGymFragment);
            transaction.commit();

        } else {
            SelectorTypeWorksFragment selectorTypeWorksFragment = SelectorTypeWorksFragment.newInstance(false);
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.addToBackStack("muscle_type");
            transaction.replace(R.id.root_fragment, selectorTypeWorksFragment);
            transaction.commit();
        }
    }


    private void onUpgradeClick(View view) {

        SubscribeTimer subscribeTimer = new SubscribeTimer();
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Enter slides up and exit slides down; on Back the returning screen gets no animation (0)
        // while the popped one slides down.
        transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, 0, R.anim.slide_down);
        transaction.replace(R.id.root_fragment, subscribeTimer).addToBackStack("frag_upgrade").commit();

    }

    private void onSettingsClick(View view) {

        SwitchThemeFragment themeFragment = SwitchThemeFragment.newInstance(false, false);
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.addToBackStack("general_theme");
        transaction.replace(R.id.root_fragment, themeFragment);
        transaction.commit();

    }

    /**
     * Skips the call when there is no context or no view.
     */
    private void hideKeyboard(View view) {

        if (getContext() != null && view !=null) {
            ViewUtils.hideSoftKeyboard(getContext(), view, true);


        }
    }

    private void bindLabels() {

        labelPersonalized.setText(LocalizedStrings.get("personalized"));
        labelWorkouts.setText(LocalizedStrings.get("workouts"));
        // The count prefix is fixed, so with a localized value of Healthy meals the label reads
        // 100+ Healthy meals.
        labelHealthy.setText("100+"+" "+LocalizedStrings.get("healthy_meals"));

        labelFullAccess.setText(LocalizedStrings.get("get_full_access"));
        labelSubscrInfo.setText(LocalizedStrings.get("subscription_info"));
        labelEmailSuport.setText(LocalizedStrings.get("email_support"));
        labelRestorePurch.setText(LocalizedStrings.get("restore_purchase"));
        labelMyProfile.setText(LocalizedStrings.get("my_profile"));
        labelMyProfile.setText(LocalizedStrings.get("my_profile"));
        labelSettings.setText(LocalizedStrings.get("settings"));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context is captured once here, and FeedbackDialog and PreferenceStore are both built
        // from this value.
        context = getContext();
        realmItems = new ArrayList<>();
        feedbackDialog = new FeedbackDialog(context);
        prefs = new PreferenceStore((context));

        // Falls back to 0 when no variant is stored, which onProfileClick treats the same as
        // variant 1.
        userType = prefs.getInt(AppConstants.onboardingVariantKey, 0);
        // The Realm instance is closed in finally even if the query throws; copyFromRealm makes
        // unmanaged copies first, so realmItems stays readable after close.
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<Language> items = realm.where(Language.class).findAll();
            if (items.size() > 0) {
                realmItems.addAll(realm.copyFromRealm(items));
            }
        } finally {
            realm.close();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_profile, container, false);

        // Views must be bound before any of the following lines touch the annotated fields.
        ButterKnife.bind(this, rootView);
        // Hides any soft keyboard attached to the top bar as the screen is built.
        hideKeyboard(top);

        menuButton.setOnClickListener(this::onMenuClick);

        Glide.with(getContext()).load(Uri.parse("file:///android_asset/images_profile/profileCover.png")).into(ivProfile);

        rlInfo.setOnClickListener(this::onSubscribeClick);

        // A static method reference, so this listener holds no reference to the fragment.
        rlRestore.setOnClickListener(ProfileFr::onRestoreClick);

        rlEmail.setOnClickListener(this::onFeedbackClick);

        bindLabels();

        containerMyProfile.setOnClickListener(this::onProfileClick);
        getFullAccess.setOnClickListener(this::onUpgradeClick);

        settings.setOnClickListener(this::onSettingsClick);

        // The exercise background replaces the layout's own background only when the feature flag
        // read from prefs is off.
        if (!FeatureFlags.isFeatureEnabled(prefs)) {
            mainProfile.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_exercise));
        }


        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
