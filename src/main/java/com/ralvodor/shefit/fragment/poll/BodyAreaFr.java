/*
 * Runs a poll step where the user picks one or more of five body areas by tapping their labels.
 * Each tap toggles a flag in areaSelected and fades the matching arrow and point next to a body
 * image. Once the image is measured, labels, arrows and points are placed at fractions of its
 * size, and abs is selected 300 ms after the view is created. Continue either starts a
 * workout-plan fill when fromMore is set, or opens SwitchThemeFragment if any area is selected.
 * Leaving by any route other than continue or back shows a reminder notification in onPause,
 * unless fromMore is set.
 */
package com.ralvodor.shefit.fragment.poll;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.drawUtils.PathView;
import com.ralvodor.shefit.fragment.userProfile.switchTheme.SwitchThemeFragment;

import prefs.PreferenceStore;

import app.helpers.AppConstants;
import app.helpers.DelayedTracker;
import app.helpers.LocalizedStrings;
import app.helpers.NotificationHelper;
import app.helpers.TextHighlighter;

import app.datafill.WorkoutPlanSeeder;

import re.ThemeNavigator;

import utils.ViewUtils;

public class BodyAreaFr extends Fragment implements ThemeNavigator {

    @BindView(R.id.bikiniBody)
    TextView bikiniBody;

    @BindView(R.id.sexyAbs)
    TextView sexyAbs;

    @BindView(R.id.leanLegs)
    TextView leanLegs;

    @BindView(R.id.fitButt)
    TextView fitButt;

    @BindView(R.id.armsAndBack)
    TextView armsAndBack;

    @BindView(R.id.btn_continue)
    Button btnContinue;

    @BindView(R.id.labelMore)
    TextView labelMore;

    @BindView(R.id.layoutDot)
    LinearLayout layoutDot;

    @BindView(R.id.labelAreaNeed)
    TextView labelAreaNeed;

    @BindView(R.id.path)
    PathView line;

    @BindView(R.id.imageGirl)
    ImageView ivGirl;

    @BindView(R.id.point1)
    ImageView point1;

    @BindView(R.id.point2)
    ImageView point2;

    @BindView(R.id.point3)
    ImageView point3;

    @BindView(R.id.point4)
    ImageView point4;

    @BindView(R.id.point5)
    ImageView point5;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.arrow1)
    ImageView arrow1;

    @BindView(R.id.arrow2)
    ImageView arrow2;

    @BindView(R.id.arrow3)
    ImageView arrow3;

    @BindView(R.id.arrow4)
    ImageView arrow4;

    @BindView(R.id.arrow5)
    ImageView arrow5;

    @BindView(R.id.labelAtention)
    TextView labelAtention;

    @BindView(R.id.rl_continue)
    RelativeLayout containerContinue;

    /**
     * Read from the arguments in onCreate. It chooses the continue path and turns off the exit
     * reminder.
     */
    private boolean fromMore;

    private Vibrator vibrator;
    /**
     * Vibration length in milliseconds for area taps and continue.
     */
    private int vibrateDuration = 10;

    /**
     * Measured size of the body image, set in the pre-draw listener. It is zero until then, so the
     * placement helpers give zero margins if they run earlier.
     */
    private int imageHeight;
    private int imageWidth;

    /**
     * One flag per area: 0 is arms and back, 1 butt, 2 legs, 3 abs and 4 bikini body. The same
     * index picks arrow1 to arrow5 and point1 to point5.
     */
    private boolean[] areaSelected;

    private PreferenceStore preferences;
    private TextView[] dots;

    private NotificationHelper pushNotifier;
    /**
     * onCreate sets this to the inverse of fromMore, and onPause shows the reminder only when it
     * is true.
     */
    private boolean pushEnabled = false;
    /**
     * Cleared when leaving through continue or back, so onPause shows the reminder only on other exits.
     */
    private boolean notifyOnExit = true;
    private View rootView;
    /**
     * Carries the delayed default abs selection. onDestroyView removes the task, so it cannot run
     * after the views are released.
     */
    private final Handler selectionHandler = new Handler();
    private final Runnable selectAbsTask = this::selectAbsDelayed;

    private void toggleArea(TextView areaView, int index) {
        // Resolves the theme's dark primary color. With no activity, data stays at its default of
        // 0.
        TypedValue colorPrimaryDark = new TypedValue();
        if (getActivity() != null) {
            getActivity().getTheme().resolveAttribute(R.attr.colorPrimaryDark, colorPrimaryDark, true);
        }
        int themeColor = colorPrimaryDark.data;

        // The label's current text color is the selection state. The theme color means unselected
        // and switches to roz, and roz means selected and switches back. Any other color leaves
        // the label, its flag and its indicator unchanged.
        if (areaView.getCurrentTextColor() == themeColor) {
            areaView.setTextColor(getResources().getColor(R.color.roz));
            areaView.setBackground(getAreaBackground(true));
            areaSelected[index] = true;
            updateAreaIndicator(index, true);
        } else if (areaView.getCurrentTextColor() == getResources().getColor(R.color.roz)) {
            areaView.setTextColor(themeColor);
            areaView.setBackground(getAreaBackground(false));
            areaSelected[index] = false;
            updateAreaIndicator(index, false);
        }
    }

    /**
     * Returns true as soon as any of the five flags is set. If all are false, continue is blocked
     * outside the fromMore path.
     */
    private boolean hasSelectedArea() {
        for (boolean selected : areaSelected) {
            if (selected) return true;
        }
        return false;
    }

    private Drawable getAreaBackground(boolean selected) {
        // Returns null when the fragment has no context, which makes setBackground clear the
        // background.
        return getContext() != null ? selected
                ? ContextCompat.getDrawable(getContext(), R.drawable.bg_area_selected_n)
                : ContextCompat.getDrawable(getContext(), R.drawable.bg_area_unselected_n) : null;
    }

    private AlphaAnimation createAlphaAnimation(boolean show) {
        float fromAlpha = show ? 0 : 1;
        float toAlpha = show ? 1 : 0;

        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(200);
        // Fill-after holds the end alpha once the 200 ms fade ends, so a faded-out arrow stays
        // hidden.
        animation.setFillAfter(true);
        return animation;
    }

    private boolean onRootKey(View v, int keyCode, KeyEvent event) {
        // Only a back key ACTION_DOWN is handled here. The matching ACTION_UP returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When AppConstants.runCounter is 2, the press is still consumed but causes no
            // navigation.
            if (AppConstants.runCounter != 2) {
                goBack();
            }
            return true;
        }
        return false;
    }

    private void onContinueClick(View view) {
        vibrateFeedback();

        // With fromMore set, no selection is needed. The button is disabled and its container
        // hidden while WorkoutPlanSeeder fills, and this fragment is passed as the seeder's
        // ThemeNavigator.
        if (fromMore) {
            btnContinue.setEnabled(false);
            containerContinue.setVisibility(View.INVISIBLE);
            Toast.makeText(
                    getContext(),
                    LocalizedStrings.get("please_wait"),
                    Toast.LENGTH_LONG).show();
            new WorkoutPlanSeeder(getContext(), this, true)
                    .startFill();
        } else {
            if (hasSelectedArea()) {
                // Cleared before the replace, so the onPause that follows does not show the
                // reminder.
                notifyOnExit = false;
                openThemeFragment(true);
            } else {
                Toast.makeText(getContext(), "Please, select area!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onBackClick(View view) {
        goBack();
    }

    private void onArmsClick(View view) {
        toggleArea(armsAndBack, 0);
        // Area taps call the vibrator directly, while vibrateFeedback wraps the same call in a
        // catch.
        vibrator.vibrate(vibrateDuration);
    }

    private void onFitButtClick(View view) {
        toggleArea(fitButt, 1);
        vibrator.vibrate(vibrateDuration);
    }

    private void onLegsClick(View view) {
        toggleArea(leanLegs, 2);
        vibrator.vibrate(vibrateDuration);
    }

    private void onAbsClick(View view) {
        toggleArea(sexyAbs, 3);
        vibrator.vibrate(vibrateDuration);
    }

    private void onBikiniClick(View view) {
        toggleArea(bikiniBody, 4);
        vibrator.vibrate(vibrateDuration);
    }

    /**
     * The default selection reuses the abs toggle, without vibration.
     */
    private void selectAbsDelayed() {
        toggleArea(sexyAbs, 3);
    }

    /**
     * lunchFirstTime is stored under "lunchFirstTime", but onCreate reads only "fromMore".
     */
    public static BodyAreaFr newInstance(boolean lunchFirstTime, boolean fromMore) {
        Bundle args = new Bundle();
        BodyAreaFr fragment = new BodyAreaFr();
        args.putBoolean("lunchFirstTime", lunchFirstTime);
        args.putBoolean("fromMore", fromMore);
        fragment.setArguments(args);
        return fragment;
    }

    // Margins are fractions of the measured girl image: a quarter of its width, a fifth of its height.
    private void setPointMargins(View view, double verticalMultiplier, double horizontalMultiplier) {
        // The cast requires margin-capable params from the parent. The view keeps its other layout
        // rules.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // imageWidth / 4 and imageHeight / 5 are integer divisions done before scaling. For a 402
        // x 500 image, point1's multipliers give a left margin of 100 x 1.5 = 150 and a top margin
        // of 100 x 1.1 = 110.
        params.setMargins((int) (imageWidth / 4 * horizontalMultiplier), (int) (imageHeight / 5 * verticalMultiplier), 0, 0);
        view.requestLayout();
    }

    private void setLabelLayout(View label, double verticalMultiplier, double horizontalMultiplier) {
        // Builds new params instead of editing the current ones. This drops any RelativeLayout
        // rules from the layout file, so the label is placed only by these margins from the
        // parent's top-left corner.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int) (imageWidth / 4 * horizontalMultiplier), (int) (imageHeight / 5 * verticalMultiplier), 0, 0);
        label.setLayoutParams(layoutParams);
    }

    private void scheduleDefaultSelection() {
        try {
            // Exceptions thrown while posting are ignored.
            selectionHandler.postDelayed(selectAbsTask, 300);
        } catch (Exception e) {
        }
    }

    private void animateArrowAndPoint(ImageView arrow, ImageView point, boolean selected) {
        arrow.startAnimation(createAlphaAnimation(selected));
        // point_ is the selected drawable and point the unselected one.
        point.setImageDrawable(getResources().getDrawable(selected ? R.drawable.point_ : R.drawable.point));
    }

    private void showViewFeedback(View view) {
        if (getContext() != null && view != null) {
            ViewUtils.performFeedback(getContext(), view, true);
        }
    }

    private void applyTexts() {
        btnContinue.setText(LocalizedStrings.get("continue"));
        bikiniBody.setText(LocalizedStrings.get("bikini_body"));
        // Spaces are removed from the abs label, so a two-word translation shows as a single word.
        sexyAbs.setText(LocalizedStrings.get("sexy_abs").replaceAll(" ", ""));
        fitButt.setText(LocalizedStrings.get("fit_butt"));
        leanLegs.setText(LocalizedStrings.get("lean_legs"));
        armsAndBack.setText(LocalizedStrings.get("arms_and_back"));
        labelMore.setVisibility(View.GONE);
        labelAtention.setVisibility(View.GONE);

        String highlightText = LocalizedStrings.get("muscle");
        String fullText = LocalizedStrings.get("choose_your_muscle_zones");
        // Colors the muscle substring inside the zones prompt in roz.
        TextHighlighter.highlightText(
                getContext(),
                labelAreaNeed,
                fullText,
                highlightText,
                getResources().getColor(R.color.roz),
                false
        );
    }

    private void vibrateFeedback() {
        try {
            vibrator.vibrate(vibrateDuration);
        } catch (Exception e) {
        }
    }

    private void updateAreaIndicator(int index, boolean selected) {
        // An index outside 0 to 4 matches no case and changes nothing.
        switch (index) {
            case 0: animateArrowAndPoint(arrow1, point1, selected); break;
            case 1: animateArrowAndPoint(arrow2, point2, selected); break;
            case 2: animateArrowAndPoint(arrow3, point3, selected); break;
            case 3: animateArrowAndPoint(arrow4, point4, selected); break;
            case 4: animateArrowAndPoint(arrow5, point5, selected); break;
        }
    }

    private void goBack() {
        // Cleared first so leaving through back does not raise the reminder in onPause.
        notifyOnExit = false;
        // Pops the back stack down to and including the entry named body_area.
        getParentFragmentManager().popBackStack("body_area", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume, on the root view that onViewCreated made focusable and
        // focused so it receives key events.
        rootView.setOnKeyListener(this::onRootKey);
    }

    @Override
    public void openThemeFragment(boolean animate) {
        if (getActivity() != null) {

            Log.e("testMore", "fromMore AAAAA-->" + fromMore);
            // pushEnabled and fromMore are passed on to the theme screen.
            SwitchThemeFragment themeFr = SwitchThemeFragment.newInstance(pushEnabled, fromMore);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Recorded as general_theme, so back from the theme screen returns here.
            transaction.addToBackStack("general_theme");
            transaction.replace(R.id.root_fragment, themeFr);
            transaction.commit();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showViewFeedback(layoutDot);

        rootView = view;
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        btnContinue.setOnClickListener(this::onContinueClick);
        ivBack.setOnClickListener(this::onBackClick);
        armsAndBack.setOnClickListener(this::onArmsClick);
        fitButt.setOnClickListener(this::onFitButtClick);
        leanLegs.setOnClickListener(this::onLegsClick);
        sexyAbs.setOnClickListener(this::onAbsClick);
        bikiniBody.setOnClickListener(this::onBikiniClick);

        ivGirl.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on the first call, so the placement below runs only
                // once, after measurement has filled in the image size.
                ivGirl.getViewTreeObserver().removeOnPreDrawListener(this);
                imageHeight = ivGirl.getMeasuredHeight();
                imageWidth = ivGirl.getMeasuredWidth();

                setLabelLayout(armsAndBack, 0.1, 0);
                setPointMargins(point1, 1.1, 1.5);
                setPointMargins(arrow1, 0.7, 0.3);

                setLabelLayout(fitButt, 1.5, 0);
                setPointMargins(point2, 2.45, 1.45);
                setPointMargins(arrow2, 2.05, 0.35);

                setLabelLayout(leanLegs, 3.0, 0);
                setPointMargins(point3, 3.55, 1.65);
                setPointMargins(arrow3, 3.55, 0.3);

                setLabelLayout(sexyAbs, 1.0, 2.55);
                setPointMargins(point4, 2.05, 1.95);
                setPointMargins(arrow4, 1.6, 1.95);

                setLabelLayout(bikiniBody, 3.3, 2.55);
                setPointMargins(point5, 2.8, 1.9);
                setPointMargins(arrow5, 2.55, 1.9);

                // Only arrow1 is hidden immediately, by a zero-length fade that fill-after holds.
                // Alpha 1 keeps the view itself opaque, so later fades from animateArrowAndPoint
                // can show it.
                arrow1.setAlpha(1f);
                Animation anim = new AlphaAnimation(1f, 0f);
                anim.setDuration(0);
                anim.setFillAfter(true);
                arrow1.startAnimation(anim);
                // Returning true lets this frame draw.
                return true;
            }
        });

        applyTexts();
        scheduleDefaultSelection();
        // Highlights dot index 4, the fifth of six, as the current step.
        setupDots(4);
    }

    public void setupDots(int current) {
        try {
            // The six dots are rebuilt on every call, and removeAllViews drops any earlier set.
            int totalDots = 6;
            dots = new TextView[totalDots];

            layoutDot.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(getContext());
                dots[i].setText(Html.fromHtml("&#9679;"));
                dots[i].setTextSize(10);
                dots[i].setPadding(10, 7, 10, 7);
                dots[i].setTextColor(getResources().getColor(R.color.white1));
                layoutDot.addView(dots[i]);
            }
            // A current index outside 0 to 5 throws here and is swallowed by the catch, so every
            // dot stays white1.
            dots[current].setTextColor(getResources().getColor(R.color.roz));
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // A missing key reads as false.
            fromMore = args.getBoolean("fromMore");
        }

        areaSelected = new boolean[5];
        for (int i = 0; i < areaSelected.length; i++) {
            areaSelected[i] = false;
        }

        preferences = new PreferenceStore(getContext());
        // getActivity must be non-null here, since every area tap uses this vibrator without a
        // guard.
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        DelayedTracker.postEvent("[View] Muscle zones view appeared");

        pushNotifier = new NotificationHelper(getContext());
        // Reminder notifications are enabled only when fromMore is false.
        pushEnabled = !fromMore;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_body_area, container, false);

        ButterKnife.bind(this, view);

        line.buildAnimatedPath(0, 0, 0, 0);

        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // This fires on any pause while both flags are set, including when the app goes to the
        // background.
        if (pushEnabled && notifyOnExit) {
            pushNotifier.showNotification(LocalizedStrings.get("return_to_app_notifications_body"));
            Log.e("TestPush", "Push Activated OnBodyArea");
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending default selection before the views are released.
        selectionHandler.removeCallbacks(selectAbsTask);
        super.onDestroyView();
    }
}
