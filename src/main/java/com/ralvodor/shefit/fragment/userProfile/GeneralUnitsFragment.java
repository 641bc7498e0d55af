/*
 * Collects the user's name, gender, age, current weight and target weight on one profile screen
 * and stores each choice in PreferenceStore under keys such as "nameUser", "age", "gender",
 * "weight2" and "weight2_target". Tapping a row opens a wheel-picker dialog whose lists come from
 * the ProfileOptions presenter. Confirming writes the preference, then calls presenter.pushToView,
 * which sends display strings back through the ProfileSink setters. onCreate must run first, since
 * it creates the context, prefs, presenter, repository and typefaces that the pickers and setters
 * use. Continue saves the profile and opens BodyAreaFr, back pops to "profile_query", and leaving
 * any other way may post a return notification from onPause.
 */
package com.ralvodor.shefit.fragment.userProfile;

import androidx.fragment.app.FragmentManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.poll.BodyAreaFr;

import prefs.PreferenceStore;

import repository.ProfileRepository;

import app.response.BadgeHolder;
import app.response.CounterList;
import app.response.NoteList;
import app.response.ProgressList;

import app.helpers.DelayedTracker;
import app.helpers.NotificationHelper;
import app.helpers.LocalizedStrings;

import app.profile.ProfileOptions;
import app.profile.ProfileSink;

import utils.ViewUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Implements ProfileSink so that the presenter, which receives this fragment in onCreate, can push
 * formatted values into the rows through setGender, setAge, setWeight, setTargetWeight, setName
 * and setActivityLevel.
 */
public class GeneralUnitsFragment extends Fragment implements ProfileSink {

    /**
     * Builds every picker's option list and the profile object, and writes back into this fragment
     * through pushToView; it reads from the same prefs instance the pickers write to.
     */
    private ProfileOptions presenter;
    /**
     * Persists the profile built by the presenter when continue is tapped.
     */
    private ProfileRepository repository;

    @BindView(R.id.iv_gender)
    ImageView ivGender;

    @BindView(R.id.tv_gender)
    TextView tvGender;

    @BindView(R.id.iv_age)
    ImageView ivAge;

    @BindView(R.id.tv_age)
    TextView tvAge;

    @BindView(R.id.iv_current_weight)
    ImageView ivCurrentWeight;

    @BindView(R.id.tv_current_weight)
    TextView tvCurrentWeight;

    @BindView(R.id.iv_target_weight)
    ImageView ivTargetWeight;

    @BindView(R.id.tv_target_weight)
    TextView tvTargetWeight;

    @BindView(R.id.labelGender)
    TextView labelGender;

    @BindView(R.id.labelAge)
    TextView labelAge;

    @BindView(R.id.labelWeight)
    TextView labelWeight;

    @BindView(R.id.labelTargetWeight)
    TextView labelTargetWeight;

    @BindView(R.id.labelEnterPararms)
    TextView labelEnterPararms;

    @BindView(R.id.labelGetProfile)
    TextView labelGetProfile;

    @BindView(R.id.labelPersonalizedPlan)
    TextView labelPersonalizedPlan;

    @BindView(R.id.layoutDot)
    LinearLayout layoutDot;

    @BindView(R.id.btn_continue)
    Button btnContinue;

    @BindView(R.id.setName)
    EditText setName;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.ll_gender)
    LinearLayout llGender;

    @BindView(R.id.ll_age)
    LinearLayout llAge;

    @BindView(R.id.ll_current_weight)
    LinearLayout llCurrentWeight;

    @BindView(R.id.ll_target_weight)
    LinearLayout llTargetWeight;

    private Animation shakeAnimation;
    private View rootView;

    private PreferenceStore prefs;
    private Context context;
    private Typeface headingTypeface;
    private Typeface bodyTypeface;
    private Vibrator vibrator;
    /**
     * Holds the level given to setActivityLevel; it is separate from the position parameters of
     * setupDots and the wheel callbacks.
     */
    private int position;
    /**
     * Last strings received from the presenter. The setters store them even when the views are not
     * bound yet, which is when they skip the view update.
     */
    private String genderText = "";
    private String ageText = "";
    private String currentWeightText = "";
    private String targetWeightText = "";
    /**
     * Recreated on every setupDots call, so it only holds the dots of the latest call.
     */
    private TextView[] dots;
    private String nameText = "";
    /**
     * Read from the arguments in onCreate; it decides showReturnNotice and is passed on to
     * BodyAreaFr.
     */
    private boolean fromMore;
    /**
     * Passed to Vibrator.vibrate, which takes milliseconds.
     */
    private int vibrateDuration = 10;

    private NotificationHelper notifier;
    /**
     * Set from fromMore in onCreate: the return notice is only possible when this screen was not opened
     * from "more".
     */
    private boolean showReturnNotice = false;

    /**
     * Cleared just before deliberate navigation (continue or back) so that onPause does not show the
     * return notice for it. onResume sets it to true again.
     */
    private boolean paused = true;

    /**
     * Shows the image and blanks the label while isPlaceholder is true; otherwise hides the image
     * with GONE, so it takes no space, and shows the text. The setters pass true while the
     * matching preference key is still null, so the icon stays until the user has chosen a value.
     */
    private void updateFieldView(ImageView image, TextView label, String text, boolean isPlaceholder) {
        image.setVisibility(isPlaceholder ? View.VISIBLE : View.GONE);
        if (isPlaceholder) {
            label.setText("");
        } else {
            label.setText(text);
        }
    }

    /**
     * Reads the value at the wheel's current position from the same list given to setData, so the
     * indexes line up; for a list of 18, 19 and 20 at position 2, "20" is stored under "age".
     * pushToView then refreshes the rows, and only after that is the dialog dismissed.
     */
    private void onAgeSelected(ArrayList numberAge, WheelPicker wheels1, Dialog dialog, View view) {
        prefs.putString("age", numberAge.get(wheels1.getCurrentItemPosition()).toString());
        presenter.pushToView();
        dialog.dismiss();
    }

    /**
     * The labels in massStr are ignored. The position selects a code from this fixed three-entry
     * array, so the presenter's gender list must hold male, female and other in that order. A
     * fourth entry would throw ArrayIndexOutOfBoundsException here.
     */
    private void onGenderSelected(ArrayList massStr, WheelPicker wheels1, Dialog dialog, View view) {
        // Stored as the option's code (the options are male, female, other), whatever the
        // language of the labels.
        prefs.putString("gender", new String[]{"male", "female", "other"}[wheels1.getCurrentItemPosition()]);
        presenter.pushToView();
        dialog.dismiss();
    }

    /**
     * Runs when the unit wheel settles on an item. It stores the chosen label in lower case as
     * "unit", then stores the weight wheel's value as "weight2". The value is converted with the
     * unit captured when the dialog opened, not the one just picked. The dialog is dismissed and a
     * new one is opened from lists the presenter builds after the new unit is stored.
     */
    private void onWeightUnitSelected(ArrayList massStr, WheelPicker wheels2, ArrayList weights, WheelPicker wheels1, String unit, Dialog dialog, WheelPicker picker, Object item, int position) {
        Log.e("SelectedItem", "Item selected==>" + position + " mass-->" + massStr.get(wheels2.getCurrentItemPosition()));
        // The lists passed in hold String labels and Integer weights, so both casts match the
        // element types the picker methods put in.
        String mass = (String) massStr.get(wheels2.getCurrentItemPosition());
        prefs.putString("unit", mass.toLowerCase());
        String weight = ((Integer) weights.get(wheels1.getCurrentItemPosition())).toString();
        if (!unit.equals("kg")) {
            // BigDecimal keeps the product exact, and its scale is the sum of the scales, 0 plus
            // 8. For example, 150 becomes "68.03885550"; in kg, 70 stays "70".
            BigDecimal w = new BigDecimal(weight);
            weight = w.multiply(new BigDecimal("0.45359237")).toString();
        }
        prefs.putString("weight2", weight);
        dialog.dismiss();
        presenter.pushToView();
        showCurrentWeightPicker(presenter.buildWeightOptions(), presenter.buildUnitOptions());
    }

    /**
     * Runs from the OK button. It stores the weight wheel's value under "weight2", converting it
     * as the unit-change path does when the captured unit is not "kg". The "unit" key is not
     * written here; it changes only through the unit wheel.
     */
    private void onCurrentWeightConfirmed(ArrayList weights, WheelPicker wheels1, String unit, Dialog dialog, View view) {
        String weight = ((Integer) weights.get(wheels1.getCurrentItemPosition())).toString();
        if (!unit.equals("kg")) {
            BigDecimal w = new BigDecimal(weight);
            weight = w.multiply(new BigDecimal("0.45359237")).toString();
        }
        prefs.putString("weight2", weight);
        presenter.pushToView();
        dialog.dismiss();
    }

    /**
     * Same as onCurrentWeightConfirmed, but it writes "weight2_target", which setTargetWeight
     * checks to decide between placeholder and value.
     */
    private void onTargetWeightConfirmed(ArrayList weights, WheelPicker wheels1, String unit, Dialog dialog, View view) {
        String weight = ((Integer) weights.get(wheels1.getCurrentItemPosition())).toString();
        if (!unit.equals("kg")) {
            BigDecimal w = new BigDecimal(weight);
            weight = w.multiply(new BigDecimal("0.45359237")).toString();
        }
        prefs.putString("weight2_target", weight);
        presenter.pushToView();
        dialog.dismiss();
    }

    /**
     * Same flow as onWeightUnitSelected, but it stores "weight2_target" and reopens the target
     * picker. Both pickers share the "unit" key, so a unit chosen here also applies the next time
     * the current-weight picker opens.
     */
    private void onTargetUnitSelected(ArrayList massStr, WheelPicker wheels2, ArrayList weights, WheelPicker wheels1, String unit, Dialog dialog, WheelPicker picker, Object item, int position) {
        Log.e("SelectedItem", "Item selected==>" + position + " mass-->" + massStr.get(wheels2.getCurrentItemPosition()));
        String mass = (String) massStr.get(wheels2.getCurrentItemPosition());
        prefs.putString("unit", mass.toLowerCase());
        String weight = ((Integer) weights.get(wheels1.getCurrentItemPosition())).toString();
        if (!unit.equals("kg")) {
            BigDecimal w = new BigDecimal(weight);
            weight = w.multiply(new BigDecimal("0.45359237")).toString();
        }
        prefs.putString("weight2_target", weight);
        dialog.dismiss();
        presenter.pushToView();
        showTargetWeightPicker(presenter.buildTargetWeightOptions(), presenter.buildUnitOptions());
    }

    /**
     * Installed on the root view in onResume. Only ACTION_DOWN of the back key is consumed and
     * leads to skipToProfileQuery; the matching up event and all other keys return false and go on
     * to normal handling.
     */
    private boolean onDialogKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            skipToProfileQuery();
            return true;
        }
        return false;
    }

    /**
     * Each row click asks the presenter for fresh lists, so the picker opens at whatever item the
     * presenter flags for the values stored at that moment.
     */
    private void onGenderClick(View v) {
        showGenderPicker(presenter.buildGenderOptions());
    }

    private void onAgeClick(View v) {
        showAgePicker(presenter.buildAgeOptions());
    }

    private void onCurrentWeightClick(View v) {
        showCurrentWeightPicker(presenter.buildWeightOptions(), presenter.buildUnitOptions());
    }

    private void onTargetWeightClick(View v) {
        showTargetWeightPicker(presenter.buildTargetWeightOptions(), presenter.buildUnitOptions());
    }

    /**
     * The on-screen back arrow leaves the same way as the hardware back key.
     */
    private void onBackClick(View v) {
        skipToProfileQuery();
    }

    /**
     * Vibrates on every editor action but commits only on Enter or Done. An empty field keeps the
     * previous "nameUser" value instead of storing an empty one, though pushToView still runs.
     * Returning true for every action stops the editor's default handling.
     */
    private boolean onNameEditorAction(TextView v, int actionId, KeyEvent event) {
        vibrateKeypress();
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            setName.clearFocus();
            if (setName.getText().toString().length() > 0) {
                prefs.putString("nameUser", setName.getText().toString());
            }
            presenter.pushToView();
            hideKeyboard(v);
        }
        return true;
    }

    /**
     * paused is cleared before the transaction, because replacing this fragment triggers onPause,
     * which would otherwise post the return notice. The profile is saved before navigating, and
     * the "body_area" back-stack entry lets BodyAreaFr be popped back to this screen.
     */
    private void onContinueClick(View v) {
        vibrateKeypress();
        Log.e("TestContinue","This Continue Accessed");
        paused = false;
        repository.saveProfile(presenter.buildProfile());
        getParentFragmentManager().beginTransaction()
                .replace(R.id.root_fragment, BodyAreaFr.newInstance(true, fromMore))
                .addToBackStack("body_area")
                .commit();
    }

    /**
     * Arguments are set on the bundle so that fromMore is still there when the fragment is
     * recreated.
     */
    public static GeneralUnitsFragment newInstance(boolean fromMore) {
        Bundle bundle = new Bundle();
        GeneralUnitsFragment generalUnitsFragment = new GeneralUnitsFragment();
        // This key must match the one read back in onCreate.
        bundle.putBoolean("fromMore", fromMore);
        generalUnitsFragment.setArguments(bundle);
        return generalUnitsFragment;
    }

    /**
     * Skips the animation when the fragment has no context or the view is missing, so a call made
     * while detached does nothing.
     */
    private void runLayoutAnimation(View view) {
        if (getContext() != null && view != null) {
            ViewUtils.runLayoutAnimation(getContext(), view, true);
        }
    }

    /**
     * Every label comes from LocalizedStrings by key. The continue button shows the "skip" text.
     * The hint key contains a right single quotation mark, so it must match that character
     * exactly.
     */
    private void applyLabelTexts() {
        labelEnterPararms.setText(LocalizedStrings.get("enter_your_parameters"));
        labelGetProfile.setText(LocalizedStrings.get("get"));
        labelPersonalizedPlan.setText(LocalizedStrings.get("personalized_plan"));
        labelGender.setText(LocalizedStrings.get("gender"));
        labelAge.setText(LocalizedStrings.get("age"));
        labelWeight.setText(LocalizedStrings.get("current_weight"));
        labelTargetWeight.setText(LocalizedStrings.get("target_weight"));
        btnContinue.setText(LocalizedStrings.get("skip"));
        setName.setHint(LocalizedStrings.get("what\u2019s_your_name"));
    }

    /**
     * The field values and row labels use bodyTypeface; headingTypeface is used only on the picker
     * dialogs' OK buttons.
     */
    private void applyTypefaces() {
        setName.setTypeface(bodyTypeface);
        tvGender.setTypeface(bodyTypeface);
        tvAge.setTypeface(bodyTypeface);
        tvCurrentWeight.setTypeface(bodyTypeface);
        tvTargetWeight.setTypeface(bodyTypeface);
        labelGender.setTypeface(bodyTypeface);
        labelAge.setTypeface(bodyTypeface);
        labelWeight.setTypeface(bodyTypeface);
        labelTargetWeight.setTypeface(bodyTypeface);
    }

    /**
     * Any exception is swallowed, including one from a null vibrator, so haptics can never break
     * the tap or selection that called it.
     */
    private void vibrateKeypress() {
        try {
            vibrator.vibrate(vibrateDuration);
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs after the views are bound, so the setters the presenter calls find non-null views and
     * fill the rows from stored preferences.
     */
    private void loadInitialData() {
        presenter.pushToView();
    }

    /**
     * paused is cleared first so that the onPause this navigation causes does not post the notice.
     * POP_BACK_STACK_INCLUSIVE also removes the "profile_query" entry itself, along with
     * everything above it.
     */
    private void skipToProfileQuery() {
        paused = false;
        getParentFragmentManager().popBackStack("profile_query", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The key listener is set again on each resume. paused is reset to true so that leaving the
     * screen afterwards by any path other than continue or back is eligible for the notice.
     */
    @Override
    public void onResume() {
        super.onResume();
        rootView.setOnKeyListener((v, keyCode, event) -> onDialogKey(v, keyCode, event));
        paused = true;
    }

    /**
     * ButterKnife.bind must come first, since every later step touches bound views. The data load
     * follows the listener setup, and the labels and typefaces are applied after the values are
     * filled.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Run layout animations on the dot indicator layout
        runLayoutAnimation(layoutDot);

        rootView = view;
        // The root must be focusable and hold focus, or the key listener set in onResume never receives
        // the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        llGender.setOnClickListener(v -> onGenderClick(v));
        llAge.setOnClickListener(v -> onAgeClick(v));
        llCurrentWeight.setOnClickListener(v -> onCurrentWeightClick(v));
        llTargetWeight.setOnClickListener(v -> onTargetWeightClick(v));
        ivBack.setOnClickListener(v -> onBackClick(v));

        setName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        setName.setOnEditorActionListener((v, actionId, event) -> onNameEditorAction(v, actionId, event));
        setName.setSingleLine(true);

        btnContinue.setOnClickListener(v -> onContinueClick(v));

        loadInitialData();
        applyTypefaces();
        applyLabelTexts();
        // Highlights the fourth of the six dots, because the index starts at 0.
        setupDots(3);
    }

    /**
     * Only stores the level; nothing on this screen is drawn from it.
     */
    @Override
    public void setActivityLevel(int level) {
        position = level;
    }

    /**
     * Empty names leave the field's text unchanged, so a value the user typed is not wiped by a
     * blank push.
     */
    @Override
    public void setName(String name) {
        nameText = name;
        if (setName != null && name.length() > 0) {
            setName.setText(name);
        }
    }

    /**
     * Always builds six dots, whatever position is passed, each one a TextView made from an HTML
     * entity. The position must be 0 to 5. Any exception, such as an out-of-range index, is
     * swallowed; if it happens after the loop, all dots stay in the default colour.
     */
    public void setupDots(int position) {
        try {
            dots = new TextView[6];
            layoutDot.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(context);
                dots[i].setText(Html.fromHtml("&#9679;"));
                dots[i].setTextSize(10);
                dots[i].setPadding(10, 7, 10, 7);
                dots[i].setTextColor(getResources().getColor(R.color.white1));
                layoutDot.addView(dots[i]);
            }
            dots[position].setTextColor(getResources().getColor(R.color.roz));
        } catch (Exception e) {
        }
    }

    /**
     * The last item flagged isDone becomes the starting position, and if none is flagged the wheel
     * opens at 0. The second wheel is hidden because age has no unit. The dialog cannot be
     * cancelled by touching outside or by back, so only OK closes it.
     */
    public void showAgePicker(ProgressList content) {
        vibrateKeypress();
        int currentItemPosition = 0;
        ArrayList<Integer> numberAge = new ArrayList<>();
        for (int i = 0; i < content.getItems().size(); i++) {
            if (content.getItems().get(i).isDone()) {
                currentItemPosition = i;
            }
            numberAge.add(content.getItems().get(i).getCount());
        }
        // All four pickers reuse the mass_profile layout, changing only the title, the data and
        // whether the second wheel shows.
        Dialog dialog = new Dialog(context, R.style.ActivityDialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.mass_profile);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WheelPicker wheels1 = (WheelPicker) dialog.findViewById(R.id.whell1);
        wheels1.setData(numberAge);
        wheels1.setSelectedItemPosition(currentItemPosition);
        wheels1.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int i) {
            }

            @Override
            public void onWheelScrolled(int i) {
            }

            @Override
            public void onWheelSelected(int i) {
                vibrateKeypress();
            }
        });
        WheelPicker wheels2 = (WheelPicker) dialog.findViewById(R.id.whell2);
        wheels2.setVisibility(View.GONE);
        wheels1.setCyclic(false);
        ((TextView) dialog.findViewById(R.id.titleMass)).setText(LocalizedStrings.get("age"));
        Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(v -> onAgeSelected(numberAge, wheels1, dialog, v));
        btnDone.setText("OK");
        btnDone.setTypeface(headingTypeface);
        dialog.show();
    }

    /**
     * Labels are the note bodies, and the last pinned note is preselected. Only the selected index
     * reaches onGenderSelected, which maps it to a fixed code.
     */
    public void showGenderPicker(NoteList genders) {
        vibrateKeypress();
        int currentItemPosition1 = 0;
        ArrayList<String> massStr = new ArrayList<>();
        for (int i = 0; i < genders.getNotes().size(); i++) {
            if (genders.getNotes().get(i).isPinned()) {
                currentItemPosition1 = i;
            }
            massStr.add(genders.getNotes().get(i).getBody());
        }
        Dialog dl1 = new Dialog(context, R.style.ActivityDialog);
        dl1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dl1.setContentView(R.layout.mass_profile);
        dl1.setCanceledOnTouchOutside(false);
        dl1.setCancelable(false);
        final WheelPicker wheels1 = (WheelPicker) dl1.findViewById(R.id.whell1);
        wheels1.setData(massStr);
        wheels1.setSelectedItemPosition(currentItemPosition1);
        wheels1.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int position) {
            }

            @Override
            public void onWheelScrolled(int position) {
            }

            @Override
            public void onWheelSelected(int position) {
                vibrateKeypress();
            }
        });
        WheelPicker wheels2 = (WheelPicker) dl1.findViewById(R.id.whell2);
        wheels2.setVisibility(View.GONE);
        wheels1.setCyclic(false);
        ((TextView) dl1.findViewById(R.id.titleMass)).setText(LocalizedStrings.get("gender"));
        Button btnDone = (Button) dl1.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(v -> onGenderSelected(massStr, wheels1, dl1, v));
        btnDone.setTypeface(headingTypeface);
        btnDone.setText("OK");
        dl1.show();
    }

    /**
     * The unit defaults to "kg" when none is stored. It is captured in a final local when the
     * dialog opens, so both callbacks convert with that unit. The weight wheel lists the counters'
     * ranks and starts at the last hidden one; for ranks 60, 61 and 62 with 61 hidden, it opens at
     * index 1. The unit wheel lists badge labels and starts at the last enabled one.
     */
    public void showCurrentWeightPicker(CounterList counters, BadgeHolder badges) {
        vibrateKeypress();
        String prefsUnit = prefs.getString("unit");
        if (prefsUnit == null) prefsUnit = "kg";
        final String unit = prefsUnit;
        int currentItemPosition = 0;
        ArrayList<Integer> weights = new ArrayList<>();
        for (int i = 0; i < counters.getCounters().size(); i++) {
            if (counters.getCounters().get(i).isHidden()) {
                currentItemPosition = i;
            }
            weights.add(counters.getCounters().get(i).getRank());
        }
        int currentItemPosition1 = 0;
        ArrayList<String> massStr = new ArrayList<>();
        for (int i = 0; i < badges.getBadgeList().getBadges().size(); i++) {
            if (badges.getBadgeList().getBadges().get(i).isEnabled()) {
                currentItemPosition1 = i;
            }
            massStr.add(badges.getBadgeList().getBadges().get(i).getLabel());
        }
        final Dialog dl1 = new Dialog(context, R.style.ActivityDialog);
        dl1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dl1.setContentView(R.layout.mass_profile);
        dl1.setCanceledOnTouchOutside(false);
        dl1.setCancelable(false);
        final WheelPicker wheels1 = (WheelPicker) dl1.findViewById(R.id.whell1);
        wheels1.setData(weights);
        wheels1.setSelectedItemPosition(currentItemPosition);
        wheels1.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int position) {
            }

            @Override
            public void onWheelScrolled(int position) {
            }

            @Override
            public void onWheelSelected(int position) {
                vibrateKeypress();
            }
        });
        final WheelPicker wheels2 = (WheelPicker) dl1.findViewById(R.id.whell2);
        wheels2.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int position) {
            }

            @Override
            public void onWheelScrolled(int position) {
            }

            @Override
            public void onWheelSelected(int position) {
                vibrateKeypress();
            }
        });
        wheels2.setData(massStr);
        wheels2.setSelectedItemPosition(currentItemPosition1);
        wheels2.setCyclic(false);
        wheels1.setCyclic(false);
        ((TextView) dl1.findViewById(R.id.titleMass)).setText(LocalizedStrings.get("current_weight"));
        Button btnDone = (Button) dl1.findViewById(R.id.btnDone);
        // OK commits only the weight; picking a different unit commits at once through the
        // item-selected listener and reopens the picker.
        btnDone.setOnClickListener(v -> onCurrentWeightConfirmed(weights, wheels1, unit, dl1, v));
        wheels2.setOnItemSelectedListener((picker, item, position) -> onWeightUnitSelected(massStr, wheels2, weights, wheels1, unit, dl1, picker, item, position));
        btnDone.setTypeface(headingTypeface);
        btnDone.setText("OK");
        dl1.show();
    }

    /**
     * Builds the same two-wheel dialog as showCurrentWeightPicker from the target options, but its
     * callbacks write "weight2_target" instead of "weight2".
     */
    public void showTargetWeightPicker(CounterList counters, BadgeHolder badges) {
        vibrateKeypress();
        String prefsUnit = prefs.getString("unit");
        if (prefsUnit == null) prefsUnit = "kg";
        final String unit = prefsUnit;
        int currentItemPosition = 0;
        ArrayList<Integer> weights = new ArrayList<>();
        for (int i = 0; i < counters.getCounters().size(); i++) {
            if (counters.getCounters().get(i).isHidden()) {
                currentItemPosition = i;
            }
            weights.add(counters.getCounters().get(i).getRank());
        }
        int currentItemPosition1 = 0;
        ArrayList<String> massStr = new ArrayList<>();
        for (int i = 0; i < badges.getBadgeList().getBadges().size(); i++) {
            if (badges.getBadgeList().getBadges().get(i).isEnabled()) {
                currentItemPosition1 = i;
            }
            massStr.add(badges.getBadgeList().getBadges().get(i).getLabel());
        }
        final Dialog dl1 = new Dialog(context, R.style.ActivityDialog);
        dl1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dl1.setContentView(R.layout.mass_profile);
        dl1.setCanceledOnTouchOutside(false);
        dl1.setCancelable(false);
        final WheelPicker wheels1 = (WheelPicker) dl1.findViewById(R.id.whell1);
        wheels1.setData(weights);
        wheels1.setSelectedItemPosition(currentItemPosition);
        wheels1.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int position) {
            }

            @Override
            public void onWheelScrolled(int position) {
            }

            @Override
            public void onWheelSelected(int position) {
                vibrateKeypress();
            }
        });
        final WheelPicker wheels2 = (WheelPicker) dl1.findViewById(R.id.whell2);
        wheels2.setData(massStr);
        wheels2.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int position) {
            }

            @Override
            public void onWheelScrolled(int position) {
            }

            @Override
            public void onWheelSelected(int position) {
                vibrateKeypress();
            }
        });
        wheels2.setSelectedItemPosition(currentItemPosition1);
        wheels2.setCyclic(false);
        wheels1.setCyclic(false);
        ((TextView) dl1.findViewById(R.id.titleMass)).setText(LocalizedStrings.get("target_weight"));
        Button btnDone = (Button) dl1.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(v -> onTargetWeightConfirmed(weights, wheels1, unit, dl1, v));
        wheels2.setOnItemSelectedListener((picker, item, position) -> onTargetUnitSelected(massStr, wheels2, weights, wheels1, unit, dl1, picker, item, position));
        btnDone.setTypeface(headingTypeface);
        btnDone.setText("OK");
        dl1.show();
    }

    /**
     * Hides the soft keyboard for the window that v belongs to, using context, so it needs
     * onCreate to have run.
     */
    public void hideKeyboard(View v) {
        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * The value is cached even while unbound. The row shows the text only after a "gender"
     * preference exists; before that, the icon stays with a blank label. Empty data leaves the row
     * as it is.
     */
    @Override
    public void setGender(String data) {
        genderText = data;
        if (ivGender != null && data.length() > 0) {
            boolean hideSky = prefs.getString("gender") == null;
            updateFieldView(ivGender, tvGender, data, hideSky);
        }
    }

    /**
     * Same as setGender, keyed on "weight2".
     */
    @Override
    public void setWeight(String data) {
        currentWeightText = data;
        if (ivCurrentWeight != null && data.length() > 0) {
            boolean hideSky = prefs.getString("weight2") == null;
            updateFieldView(ivCurrentWeight, tvCurrentWeight, data, hideSky);
        }
    }

    /**
     * getContext is captured once here and used by every dialog, the dots and the keyboard helper,
     * so those calls rely on the fragment being attached. Missing arguments leave fromMore false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = getContext();

        vibrator = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_item);
        Bundle args = getArguments();
        if (args != null) {
            fromMore = args.getBoolean("fromMore");
        }
        prefs = new PreferenceStore(context);
        presenter = new ProfileOptions(this, prefs);
        repository = new ProfileRepository(prefs);
        bodyTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        headingTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/sf_pro_display_heavy.otf");
        DelayedTracker.postEvent("[View] Parameters View appeared");

        notifier = new NotificationHelper(context);
        // When the screen is opened from "more", onPause never posts the notice.
        showReturnNotice = !fromMore;
    }

    /**
     * Same as setGender, keyed on "weight2_target".
     */
    @Override
    public void setTargetWeight(String data) {
        targetWeightText = data;
        if (ivTargetWeight != null && data.length() > 0) {
            boolean hideSky = prefs.getString("weight2_target") == null;
            updateFieldView(ivTargetWeight, tvTargetWeight, data, hideSky);
        }
    }

    /**
     * Same as setGender, keyed on "age".
     */
    @Override
    public void setAge(String data) {
        ageText = data;
        if (ivAge != null && data.length() > 0) {
            boolean hideSky = prefs.getString("age") == null;
            updateFieldView(ivAge, tvAge, data, hideSky);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_poll_full_page, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts the notice only when the screen was not opened from "more" and paused is still true,
     * that is, when the pause did not come from continue or back, such as the app going to the
     * background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (showReturnNotice && paused) {
            notifier.showNotification(LocalizedStrings.get("return_to_app_notifications_body"));
        }
    }
}
