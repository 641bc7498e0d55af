/*
 * Shows three training-location tiles, home, gym and anywhere, and moves on to MuscleTypeFragment
 * when one is tapped or Next is pressed. onCreate loads fonts, the stored flags under keyHome,
 * keyGym and keyAny, the lunchFirstTime argument and a tile height. onViewCreated binds views,
 * reapplies those flags to the tiles, and sets texts, back visibility, tile sizes and the first
 * indicator dot. Each tap pushes MuscleTypeFragment under "home_or_gym" with the same
 * lunchFirstTime value. validPush is shared by onResume, the taps, Next, back navigation and
 * onPause to decide whether leaving posts a return-to-app notification.
 */
package com.ralvodor.shefit.fragment.userProfile.switchTraining;

import androidx.fragment.app.FragmentManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.userProfile.muscleType.MuscleTypeFragment;
import com.ralvodor.shefit.TranslationLoader;
import com.ralvodor.shefit.FeatureFlags;

import prefs.PreferenceStore;
import app.helpers.DelayedTracker;
import app.helpers.LocalizedStrings;
import app.helpers.NotificationHelper;
import app.helpers.TextHighlighter;

import utils.ViewUtils;

public class HomeOrGymFragment extends Fragment {

    @BindView(R.id.homeType)
    RelativeLayout homeType;

    @BindView(R.id.gymType)
    RelativeLayout gymType;

    @BindView(R.id.homeIcon)
    ImageView homeIcon;

    @BindView(R.id.gymIcon)
    ImageView gymIcon;

    @BindView(R.id.homeLabel)
    TextView homeLabel;

    @BindView(R.id.gymLabel)
    TextView gymLabel;

    @BindView(R.id.nextQuery)
    Button next;

    @BindView(R.id.backButton)
    ImageView back;

    @BindView(R.id.anywereType)
    RelativeLayout anywereType;

    @BindView(R.id.anywereIcon)
    ImageView anywereIcon;

    @BindView(R.id.anywereLabel)
    TextView anywereLabel;

    @BindView(R.id.top)
    RelativeLayout top;

    @BindView(R.id.layoutDot)
    LinearLayout layoutDot;

    @BindView(R.id.currentName)
    TextView currentName;

    /**
     * Vibration length in milliseconds, set in onCreate.
     */
    private int vibrateMs;

    /**
     * These three fields mirror the stored prefs values and are kept in step with them by the
     * three setters.
     */
    private boolean gymSelected;

    private boolean homeSelected;

    private boolean anywhereSelected;

    /**
     * Tile height in pixels: screen width divided by 3.5 and truncated, so a 1080-pixel-wide
     * screen gives 308.
     */
    private int tileHeight;

    /**
     * Pref keys assigned in onCreate before the selection flags are read with them.
     */
    private String homeKey;

    private String gymKey;

    private String anywhereKey;

    /**
     * From the arguments; in the first-launch flow the back arrow is hidden, the back key is
     * ignored, and onPause may post the notification.
     */
    private boolean lunchFirstTime;

    private PreferenceStore prefs;

    private Context context;

    private Typeface fontMedium, fontBold;

    /**
     * Posts the return notification from onPause.
     */
    private NotificationHelper notifier;

    private boolean validPush;

    /**
     * Kept so onResume can attach the back-key listener to the focused root view.
     */
    private View rootView;
    /**
     * Stays null when getActivity() is null in onCreate.
     */
    private Vibrator vibrator;
    private TranslationLoader translator;

    /**
     * Consumes every back key-down, even in the first-launch flow where it does nothing, so system
     * back is blocked there. Outside that flow it pops to "general_profile". Other keys and key-up
     * events return false and pass on.
     */
    private boolean onKeyBack(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!lunchFirstTime) {
                navigateToHomeProfile();
            }
            return true;
        }
        return false;
    }

    /**
     * After a tap exactly one of the three flags is true, and each is stored under its key.
     * validPush is cleared so onPause does not post the return notification.
     */
    private void onHomeClick(View v) {
        setHomeSelected(true);
        setGymSelected(false);
        setAnywhereSelected(false);
        vibrate();
        openMuscleType();
        validPush = false;
    }

    private void onGymClick(View v) {
        setGymSelected(true);
        setHomeSelected(false);
        setAnywhereSelected(false);
        vibrate();
        openMuscleType();
        validPush = false;
    }

    private void onAnywhereClick(View v) {
        setGymSelected(false);
        setHomeSelected(false);
        setAnywhereSelected(true);
        vibrate();
        openMuscleType();
        validPush = false;
    }

    private void onBackClick(View v) {
        navigateToHomeProfile();
    }

    /**
     * Leaves with whatever flags are already stored. Clearing validPush first keeps onPause from
     * posting the notification as this screen is replaced.
     */
    private void onNextClick(View v) {
        validPush = false;

        MuscleTypeFragment fragment = MuscleTypeFragment.newInstance(lunchFirstTime);
        getParentFragmentManager().beginTransaction()
                .replace(R.id.root_fragment, fragment)
                .addToBackStack("home_or_gym")
                .commit();

        vibrate();
    }


    /**
     * Moves the highlighted word to the end of the title: "Where do you train" with "Where"
     * becomes " do you trainWhere". That word and the roz colour go to TextHighlighter. Skipped
     * when the fragment has no context at that point.
     */
    private void highlightWord(String locationOrMuscle, String selectedWordBlack) {
        String newTitle = locationOrMuscle.replace(selectedWordBlack, "") + selectedWordBlack;
        if (getContext() != null) {
            TextHighlighter.highlightText(
                    getContext(),
                    currentName,
                    newTitle,
                    selectedWordBlack,
                    getResources().getColor(R.color.roz),
                    true
            );
        }
    }

    /**
     * Second step of the fetch chain started by loadTitle: the fetched title is held in the lambda
     * while the selected word is fetched, and only then is the title built.
     */
    private void onWordSelected(String locationOrMuscle) {
        translator.fetchTranslations("where_do_you_want_to_train_selected_word",
                selectedWordBlack -> highlightWord(locationOrMuscle, selectedWordBlack));
    }

    /**
     * The "lunchFirstTime" key must match the one onCreate reads.
     */
    public static HomeOrGymFragment newInstance(boolean isLunchFirstTimeFlow) {

        Bundle args = new Bundle();
        HomeOrGymFragment fragment = new HomeOrGymFragment();
        args.putBoolean("lunchFirstTime", isLunchFirstTimeFlow);
        fragment.setArguments(args);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each call pushes a new MuscleTypeFragment under "home_or_gym", so back from it returns here.
     * The buzz here comes after the one each tap handler makes.
     */
    private void openMuscleType() {
        MuscleTypeFragment fragment = MuscleTypeFragment.newInstance(lunchFirstTime);
        getParentFragmentManager().beginTransaction()
                .replace(R.id.root_fragment, fragment)
                .addToBackStack("home_or_gym")
                .commit();
        vibrate();
    }

    /**
     * Updates the selected state of the tile, label and icon together, then the field and the
     * stored flag, so view, memory and prefs agree after each call.
     */
    private void setAnywhereSelected(boolean anywhereSelected) {
        anywereType.setSelected(anywhereSelected);
        anywereLabel.setSelected(anywhereSelected);
        anywereIcon.setSelected(anywhereSelected);
        this.anywhereSelected = anywhereSelected;
        prefs.putBoolean(anywhereKey, anywhereSelected);
    }

    private void setGymSelected(boolean gymSelected) {
        gymType.setSelected(gymSelected);
        gymLabel.setSelected(gymSelected);
        gymIcon.setSelected(gymSelected);
        this.gymSelected = gymSelected;
        prefs.putBoolean(gymKey, gymSelected);
    }

    private void setHomeSelected(boolean homeSelected) {
        homeType.setSelected(homeSelected);
        homeLabel.setSelected(homeSelected);
        homeIcon.setSelected(homeSelected);
        this.homeSelected = homeSelected;
        prefs.putBoolean(homeKey, homeSelected);
    }

    /**
     * All three tiles share tileHeight from onCreate.
     */
    private void applyTileHeight() {
        ViewGroup.LayoutParams bParams = gymType.getLayoutParams();
        ViewGroup.LayoutParams cParams = homeType.getLayoutParams();
        ViewGroup.LayoutParams dParams = anywereType.getLayoutParams();

        bParams.height = tileHeight;
        cParams.height = tileHeight;
        dParams.height = tileHeight;

        gymType.setLayoutParams(bParams);
        homeType.setLayoutParams(cParams);
        anywereType.setLayoutParams(dParams);
    }

    private void hideKeyboard(View v) {
        if (getContext() != null && v != null) {
            ViewUtils.hideSoftKeyboard(getContext(), v, true);
        }
    }

    /**
     * When the local title is empty the whole title is fetched through translator and finished in
     * onWordSelected. Otherwise both strings come from LocalizedStrings and the title is
     * highlighted at once. Any exception, such as length() on a null string, is swallowed and the
     * title stays as laid out.
     */
    private void loadTitle() {
        try {
            String locationOrMuscle = LocalizedStrings.get("where_do_you_want_to_train");
            if (locationOrMuscle.length() == 0) {
                translator.fetchTranslations("where_do_you_want_to_train", this::onWordSelected);
            } else {
                String selectedWordBlack = LocalizedStrings.get("where_do_you_want_to_train_selected_word");
                String newTitle = locationOrMuscle.replace(selectedWordBlack, "") + selectedWordBlack;
                if (getContext() != null) {
                    TextHighlighter.highlightText(
                            getContext(),
                            currentName,
                            newTitle,
                            selectedWordBlack,
                            getResources().getColor(R.color.roz),
                            false
                    );
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Applies fontBold from onCreate to the button, labels and title. The button and labels go
     * through setTextOrTranslate, so their text may arrive later from translator.
     */
    private void setupTexts() {
        setTextOrTranslate(next, "next");

        next.setTypeface(fontBold);
        gymLabel.setTypeface(fontBold);
        homeLabel.setTypeface(fontBold);
        anywereLabel.setTypeface(fontBold);
        currentName.setTypeface(fontBold);

        setTextOrTranslate(gymLabel, "gym");
        setTextOrTranslate(homeLabel, "home");
        setTextOrTranslate(anywereLabel, "any");

        loadTitle();
    }

    /**
     * Only a non-null empty local string triggers a fetch, whose result goes to view.setText. A
     * null string is set directly, which leaves the TextView empty.
     */
    private void setTextOrTranslate(TextView view, String key) {
        if (LocalizedStrings.get(key) != null && LocalizedStrings.get(key).length() == 0) {
            translator.fetchTranslations(key, view::setText);
        } else {
            view.setText(LocalizedStrings.get(key));
        }
    }

    /**
     * Buzzes for vibrateMs (10). A failure is ignored, including a null vibrator left when getActivity() was
     * null in onCreate.
     */
    private void vibrate() {
        try {
            vibrator.vibrate(vibrateMs);
        } catch (Exception ignored) {
        }
    }

    /**
     * The arrow stays in the layout but is invisible during first launch, matching onKeyBack
     * ignoring back there.
     */
    private void updateBackVisibility() {
        back.setVisibility(lunchFirstTime ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        rootView.setOnKeyListener(this::onKeyBack);
        validPush = true;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the listeners and setters below. The root is then made
        // focusable and focused so that its key listener receives the back key.
        ButterKnife.bind(this, view);
        hideKeyboard(layoutDot);
        rootView = view;
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        homeType.setOnClickListener(this::onHomeClick);
        gymType.setOnClickListener(this::onGymClick);
        anywereType.setOnClickListener(this::onAnywhereClick);
        back.setOnClickListener(this::onBackClick);
        next.setOnClickListener(this::onNextClick);

        // When FeatureFlags.isFeatureEnabled(prefs) is true the three icons switch to white
        // drawables; otherwise the layout's own icons stay.
        if (FeatureFlags.isFeatureEnabled(prefs)) {
            homeIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_home_workout_white));
            gymIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_gym_workout_white));
            anywereIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_anywhere_white));
        }

        // Reapplies the stored selection so the tiles match what onCreate loaded. This also writes the
        // same values back to prefs.
        setHomeSelected(homeSelected);
        setGymSelected(gymSelected);
        setAnywhereSelected(anywhereSelected);

        setupTexts();
        updateBackVisibility();
        applyTileHeight();
        // Index 0 highlights the first of the six dots.
        setupDots(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context is used right away for the font assets, so onCreate assumes the fragment is
        // attached.
        this.context = getContext();

        fontMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        prefs = new PreferenceStore(context);
        gymKey = "keyGym";
        homeKey = "keyHome";
        anywhereKey = "keyAny";
        // Missing keys default to false, so on a first visit no tile is selected.
        gymSelected = prefs.getBoolean(gymKey, false);
        homeSelected = prefs.getBoolean(homeKey, false);
        anywhereSelected = prefs.getFlag(anywhereKey, false);
        vibrateMs = 10;
        // validPush starts true, so pausing in the first-launch flow before any tap or Next posts
        // the notification.
        validPush = true;

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            lunchFirstTime = bundle.getBoolean("lunchFirstTime");
        } else {
            lunchFirstTime = false;
        }
        tileHeight = (int) (context.getResources().getDisplayMetrics().widthPixels / 3.5);

        if (getActivity() != null) {
            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }

        DelayedTracker.postEvent("[View] HomeGym View appeared");
        // translator is created here, before onViewCreated, which needs it for the texts.
        notifier = new NotificationHelper(context);
        translator = new TranslationLoader(context);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chose_training_profile, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Posts the return-to-app notification only in the first-launch flow while validPush is still
     * set. Tile taps and navigateToHomeProfile clear it, and onResume sets it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("TestValidPush", "lunchFirstTime-->" + lunchFirstTime + " isValidPush-->" + validPush);
        if (lunchFirstTime && validPush) {
            notifier.showNotification(LocalizedStrings.get("return_to_app_notifications_body"));
        }

    }

    private TextView[] dots;


    /**
     * Same six-dot indicator as the theme screen: all white1, then currentPage in roz. An index
     * outside 0 to 5 is caught and ignored, and the white dots stay in place.
     */
    public void setupDots(int currentPage) {
        try {
            int height = 7;
            int left = 10;
            int right = 10;
            int size = 10;
            TypedValue typedValue = new TypedValue();
            dots = new TextView[6];
            layoutDot.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(context);
                dots[i].setText(Html.fromHtml("&#9679;"));
                dots[i].setTextSize(size);
                dots[i].setPadding(left, height, right, height);
                dots[i].setTextColor(getResources().getColor(R.color.white1));
                layoutDot.addView(dots[i]);
            }
            dots[currentPage].setTextColor(getResources().getColor(R.color.roz));

        } catch (Exception g) {
        }
    }

    /**
     * Pops back to and including the "general_profile" entry; called from the back arrow and,
     * outside the first-launch flow, from the back key.
     */
    public void navigateToHomeProfile() {
        // Cleared before popBackStack so onPause posts no notification on this exit.
        validPush = false;
        getParentFragmentManager().popBackStack("general_profile", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

}
