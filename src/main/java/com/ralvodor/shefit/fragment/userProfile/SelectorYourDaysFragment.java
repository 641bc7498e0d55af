/*
 * Final profile screen, where the user toggles seven day buttons and Continue checks that between
 * two and six are chosen. A valid choice is stored as a comma-separated index list under
 * "workout_days". The screen then builds a UserProfile from the age, weight, height, unit and
 * daily-workout preferences written earlier and saves it through ProfileRepository. Each toggle is
 * stored at once under "key_day_" plus the button's view id, and restoreDays reapplies those flags
 * when the view is recreated. On first launch the flow goes on to the liked-exercise screen;
 * otherwise the host activity is finished and the splash screen started.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.SplashScreen;

import prefs.PreferenceStore;
import data.UserProfile;

import repository.ProfileRepository;

import java.util.ArrayList;
import java.util.TimeZone;

import app.helpers.DelayedTracker;
import app.helpers.HapticHelper;
import app.helpers.LocalizedStrings;
import app.helpers.NotificationHelper;

public class SelectorYourDaysFragment extends Fragment {

    @BindView(value = R.id.bt1) Button bt1;
    @BindView(value = R.id.bt2) Button bt2;
    @BindView(value = R.id.bt3) Button bt3;
    @BindView(value = R.id.bt4) Button bt4;
    @BindView(value = R.id.bt5) Button bt5;
    @BindView(value = R.id.bt6) Button bt6;
    @BindView(value = R.id.bt7) Button bt7;
    @BindView(value = R.id.iv_back) ImageView back;
    @BindView(value = R.id.btn_continue) Button next;
    @BindView(value = R.id.linearProgress) ProgressBar linearProgress;

    private View rootView;

    private PreferenceStore prefs;
    private NotificationHelper notifier;
    private boolean shouldNotify = true;
    private boolean firstTimeLaunch = false;
    /**
     * Built in onCreate from the same preference store, and used only by saveDays to persist the
     * built profile.
     */
    private ProfileRepository planGenerator;

    /**
     * Clears shouldNotify before leaving, so the onPause caused by finishing the activity does not
     * post the reminder.
     */
    private void finishOnboarding() {
        shouldNotify = false;
        openSplash();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Consumes only the key-down half of a back press, so goBack runs once per press.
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
        HapticHelper.performHaptic(view);
        // Passes false, so a valid selection always builds and saves a profile rather than taking
        // the "updatedDaily" branch.
        saveDays(false);
    }

    private void onBackClicked(View view) {
        goBack();
    }

    public static SelectorYourDaysFragment newInstance(boolean lunchFirstTime) {
        Bundle bundle = new Bundle();
        SelectorYourDaysFragment fragment = new SelectorYourDaysFragment();
        bundle.putBoolean("lunchFirstTime", lunchFirstTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Finishes the hosting activity and starts the splash screen with the no-animation flag.
     * Nothing happens if the fragment has no activity.
     */
    private void openSplash() {
        if(getActivity() != null) {
            Intent intent = new Intent(getActivity(), SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            getActivity().finish();
            startActivity(intent);
        }
    }

    /**
     * Each day toggles on its own, unlike the coffee choices, and each click stores the new state
     * at once so that leaving and returning keeps it.
     */
    private void onDayToggled(View view) {
        HapticHelper.performHaptic(view);
        view.setSelected(!view.isSelected());
        prefs.putBoolean("key_day_" + view.getId(), view.isSelected());
    }
    
    /**
     * The defaults give exactly two selected days, the minimum saveDays accepts, so a user who
     * changes nothing can still continue.
     */
    private void restoreDays() {
        // By default the first and third days are selected
        bt1.setSelected(prefs.getBoolean("key_day_" + bt1.getId(), true));
        bt2.setSelected(prefs.getBoolean("key_day_" + bt2.getId(), false));
        bt3.setSelected(prefs.getBoolean("key_day_" + bt3.getId(), true));
        bt4.setSelected(prefs.getBoolean("key_day_" + bt4.getId(), false));
        bt5.setSelected(prefs.getBoolean("key_day_" + bt5.getId(), false));
        bt6.setSelected(prefs.getBoolean("key_day_" + bt6.getId(), false));
        bt7.setSelected(prefs.getBoolean("key_day_" + bt7.getId(), false));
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

        bt1.setOnClickListener(this::onDayToggled);
        bt2.setOnClickListener(this::onDayToggled);
        bt3.setOnClickListener(this::onDayToggled);
        bt4.setOnClickListener(this::onDayToggled);
        bt5.setOnClickListener(this::onDayToggled);
        bt6.setOnClickListener(this::onDayToggled);
        bt7.setOnClickListener(this::onDayToggled);
        next.setOnClickListener(this::onNextClicked);
        back.setOnClickListener(this::onBackClicked);
        
        // Restore saved days
        restoreDays();

        // Outside first launch the progress bar is shown full, since Continue then finishes the
        // flow instead of opening the liked-exercise screen.
        if(!firstTimeLaunch) {
            linearProgress.setProgress(100);
        }
    }

    /**
     * Builds a dialog from dialog_restored that neither a touch outside nor the back key can
     * close, so the OK button's dismiss is the only way out.
     */
    public void showWarningDialog(String title, String content){
        final Dialog dialog = new Dialog(getContext(), R.style.ActivityDialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_restored);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView footerText = dialog.findViewById(R.id.footer_txt);
        TextView titleDialog=dialog.findViewById(R.id.title_dialog);
        footerText.setText(content);
        titleDialog.setText(title);
        Button okNegative = (Button) dialog.findViewById(R.id.ok_exit);
        okNegative.setOnClickListener(v -> SelectorYourDaysFragment.dismissDialog(dialog, v));
        dialog.show();
    }

    /**
     * Reads values saved by earlier screens, with fallbacks: age 10 when getString returns null,
     * and weight 50 from the default passed to getInt. A stored string that is not a number makes
     * Integer.parseInt throw, and nothing here catches it.
     */
    public UserProfile buildUserProfile() {
        UserProfile profile = new UserProfile();

        int age = 10;
        String ageString = prefs.getString("age");
        if(ageString != null)
            age = Integer.parseInt(ageString);
        int weight = prefs.getInt("KEY_WEIGHT_VALUE_1", 50);
        String height = prefs.getString("height");
        boolean isLbs = prefs.getBoolean("KEY_IS_LBS", false);
        // One flag sets both units: "lbs" with "in", or "kg" with "m". The weight and height screens
        // store it true when their switch shows kg and cm.
        String weightUnit = isLbs ? "kg" : "lbs";
        String heightUnit = isLbs ? "m" : "in";

        String dailyWorkoutSelected = prefs.getString("active_daily_workout");
        int index = dailyWorkoutSelected != null ? Integer.parseInt(dailyWorkoutSelected) : 1;
        // Stored levels shift down by one: "1" gives 0, "3" gives 2, and "4" gives 3, which the
        // check below turns into 2. A null value uses index 1 and gives 0.
        int activityLevel = index - 1;

        // level 3 is stored as 2
        if(activityLevel == 3)
            activityLevel = 2;

        profile.setSex(1);
        profile.setDiet("unknown");
        profile.setAge(age);
        profile.setWeight(weight);
        profile.setHeight(height);
        profile.setUnit(weightUnit);
        profile.setActivityFactor(1.1);
        profile.setUnit(heightUnit);
        profile.setActivityLevel(activityLevel);
        profile.setTimeZone(TimeZone.getDefault().getID());

        return profile;
    }

    public void saveDays(boolean updateDays) {
        // Positions 0 to 6 follow the button order bt1 to bt7, and those positions are the numbers
        // written to "workout_days".
        ArrayList<Boolean> selection = new ArrayList<>();
        selection.add(bt1.isSelected());
        selection.add(bt2.isSelected());
        selection.add(bt3.isSelected());
        selection.add(bt4.isSelected());
        selection.add(bt5.isSelected());
        selection.add(bt6.isSelected());
        selection.add(bt7.isSelected());

        StringBuilder daysWorkout = new StringBuilder();
        int count = 0;
        // Selecting bt1, bt3 and bt5 yields "0,2,4" with count 3; a comma is added only before the
        // second and later indices.
        for(int i = 0; i < selection.size(); i ++) {
            if(selection.get(i)) {
                if(daysWorkout.length() > 0) daysWorkout.append(",");
                daysWorkout.append(i);
                count++;
            }
        }

        // Fewer than 2 or more than 6 days shows the same warning and stores nothing; with seven
        // buttons, count > 6 means all seven are selected.
        if (count < 2) {
            showWarningDialog(LocalizedStrings.get("warning"), LocalizedStrings.get("you_must_select_minimum_2_and_maximum_6_days"));
        } else if (count > 6) {
            showWarningDialog(LocalizedStrings.get("warning"), LocalizedStrings.get("you_must_select_minimum_2_and_maximum_6_days"));
        } else {
            prefs.putString("workout_days", daysWorkout.toString());

            if(updateDays) {
                // Reached only when updateDays is true, a path that skips building and saving the
                // profile.
                prefs.putString("updatedDaily", "true");
                finishOnboarding();
            }else{
                UserProfile profile = buildUserProfile();
                // The profile is saved before navigating, on first launch and on later launches
                // alike.
                planGenerator.save(profile);

                if(firstTimeLaunch) {
                    // Replaces this screen in the shared container and adds a back-stack entry, so
                    // Back on the next screen returns here.
                    SelectorLikeExerciseFragment fragment = SelectorLikeExerciseFragment.newInstance(firstTimeLaunch);
                    getParentFragmentManager().beginTransaction().replace(R.id.root_fragment, fragment).addToBackStack("frag_").commitAllowingStateLoss();
                }else
                    finishOnboarding();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs must exist before planGenerator, which is built from it further down.
        prefs = new PreferenceStore(getContext());
        Bundle bundle = getArguments();
        if(bundle != null) {
            firstTimeLaunch = bundle.getBoolean("lunchFirstTime");
        }
        notifier = new NotificationHelper(getContext());
        planGenerator = new ProfileRepository(prefs);
        // track
        DelayedTracker.postEvent("[View] Selector days week View appeared");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_my_days_r, viewGroup,false);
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
