/*
 * Shows an animated plan summary: once layout is known, nine bar columns grow from zero to their
 * laid-out heights, a line is set up between points above the first and ninth columns, and four
 * counters count up from zero over one second. The plan values behind the counters come from the
 * stored "active_daily_workout" level in onCreate, before the view exists. Each integer counter
 * that finishes shows the end label and switches four images to a check drawable. The back key is
 * swallowed, and the continue button hands control to SplashScreen. onPause posts a return
 * notification when the fragment was created with the flag set and the button has not been tapped
 * since the last onResume.
 */
package com.ralvodor.shefit.fragment.poll.graphProfile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import animations.BarAnimation;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.SplashScreen;
import com.ralvodor.shefit.fragment.poll.graphProfile.designe.LineAnimate;

import prefs.PreferenceStore;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.helpers.DelayedTracker;
import app.helpers.NotificationHelper;
import app.helpers.LocalizedStrings;

import utils.ViewUtils;

import app.helpers.DensityUtils;

public class GraphProfileRedesignFragment extends Fragment {
    /**
     * Created in onCreate from the fragment context and read only by getPlanTitle.
     */
    private PreferenceStore preferences;

    /**
     * Nine bar columns: col1 supplies the width used for all line geometry and the start point,
     * and col9 supplies the end point.
     */
    @BindView(R.id.col1)
    View col1;
    @BindView(R.id.col2)
    View col2;
    @BindView(R.id.col3)
    View col3;
    @BindView(R.id.col4)
    View col4;
    @BindView(R.id.col5)
    View col5;
    @BindView(R.id.col6)
    View col6;
    @BindView(R.id.col7)
    View col7;
    @BindView(R.id.col8)
    View col8;
    @BindView(R.id.col9)
    View col9;

    @BindView(R.id.lineAnimate)
    LineAnimate lineAnimate;
    @BindView(R.id.containerBar)
    LinearLayout containerBar;
    @BindView(R.id.workTimeValue)
    TextView workTimeValue;
    @BindView(R.id.calCountValue)
    TextView calCountValue;
    @BindView(R.id.waterVolumValue)
    TextView waterVolumValue;
    @BindView(R.id.stepsCount)
    TextView stepsCount;
    @BindView(R.id.startContainer)
    RelativeLayout startContainer;
    /**
     * Made visible only when an integer counter finishes.
     */
    @BindView(R.id.endContainer)
    RelativeLayout endContainer;
    @BindView(R.id.currentTextStart)
    TextView currentTextStart;
    @BindView(R.id.currentTextEnd)
    TextView currentTextEnd;
    @BindView(R.id.btn_continue)
    Button btnGetMyPlan;
    @BindView(R.id.top)
    LinearLayout top;
    /**
     * Four images switched to the check drawable when an integer counter finishes.
     */
    @BindView(R.id.part1)
    ImageView part1;
    @BindView(R.id.part2)
    ImageView part2;
    @BindView(R.id.part3)
    ImageView part3;
    @BindView(R.id.part4)
    ImageView part4;


    private Context context;
    /**
     * Duration in milliseconds shared by every counter animation.
     */
    private final long animationDuration = 1000;
    /**
     * Copied from the "lunchFirstTime" argument and read only in onPause.
     */
    private boolean isLunchFirstTime = false;
    private ArrayList<String> moodEmojis;
    private String planTitle = "";

    /**
     * Defaults kept when getPlanTitle matches no level 1 to 3, e.g. a stored "4" leaves 21 min,
     * 1750 kcal and 3 l.
     */
    private int workMinutes = 21;
    private int calorieGoal = 1750;
    /**
     * The steps counter always ends at this fixed value, whatever the level.
     */
    private final int stepsGoal = 8500;
    private float waterLiters = 3f;
    private int activityLevel = 1;
    private final int margin = 10;
    private View rootView;

    private NotificationHelper returnNotifier;
    private Vibrator vibrator;

    /**
     * Set to true by onResume and cleared by the continue button; onPause reads it to decide on
     * the notification.
     */
    private boolean notificationPending = true;

    public GraphProfileRedesignFragment() {

    }

    private void initMoodEmojis() {
        moodEmojis = new ArrayList<>();
        moodEmojis.add("☹️️");
        moodEmojis.add("🙁");
        moodEmojis.add("😕");
        moodEmojis.add("😑");
        moodEmojis.add("😐");
        moodEmojis.add("🙂");
        moodEmojis.add("😊");
        moodEmojis.add("😎");
    }

    /**
     * Grows the bar from height 0 to finalHeight at its current layout width; the cast throws
     * ClassCastException if the column's layout params are not MarginLayoutParams.
     */
    private BarAnimation createGrowAnimation(View view, int finalHeight) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return new BarAnimation(view, params.width, 0, params.width, finalHeight);
    }

    // Consumes the back key so this screen cannot be left with it
    private View.OnKeyListener onBackKeyPressListener() {
        return (v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
            // Key-up events and all other keys fall through to normal handling.
            return false;
        };
    }

    /**
     * Clearing notificationPending first keeps the next onPause from posting the return
     * notification; the cast requires the host activity to be a SplashScreen.
     */
    private void onGetPlanClicked(View view) {
        notificationPending = false;
        vibrateBriefly();

        if (getActivity() != null) {
            ((SplashScreen) getActivity()).startProfileFlow();
        }
    }

    /**
     * The animated value is an Integer from ValueAnimator.ofInt, so 1750 with "kcal" shows "1750
     * kcal".
     */
    private static void updateIntText(String addition, TextView goalValue, ValueAnimator animation) {
        goalValue.setText(animation.getAnimatedValue().toString() + " " + addition);
    }

    /**
     * Pattern "#.##" keeps at most two decimals and drops trailing zeros: 2.62 shows "2.62 l", 1.0
     * shows "1 l".
     */
    private static void updateDecimalText(String addition, TextView goalValue, ValueAnimator animation) {
        DecimalFormat format = new DecimalFormat("#.##");
        goalValue.setText(format.format(animation.getAnimatedValue()) + " " + addition);
    }

    /**
     * The flag goes into the arguments Bundle so it is read back into isLunchFirstTime even after
     * the fragment is recreated.
     */
    public static GraphProfileRedesignFragment newInstance(boolean showNotification) {

        Bundle args = new Bundle();
        GraphProfileRedesignFragment fragment = new GraphProfileRedesignFragment();
        // This key must match the one read in onCreate.
        args.putBoolean("lunchFirstTime", showNotification);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns without animating when the fragment has no context or the view is null.
     */
    private void animateView(View v) {
        if (getContext() == null || v == null) {

            return;
        }
        ViewUtils.animateView(getContext(), v, true);
    }

    private void bindLabels() {
        currentTextStart.setText(LocalizedStrings.get("now"));
        currentTextEnd.setText(LocalizedStrings.get("after_4_weeks"));
        btnGetMyPlan.setText(LocalizedStrings.get("continue"));
    }

    /**
     * A 10 ms pulse; vibrator stays null when onCreate had no activity, and the catch swallows the
     * resulting exception along with any other.
     */
    private void vibrateBriefly() {
        try {
            vibrator.vibrate(10);

        } catch (Exception e) {

        }
    }

    /**
     * Counts from 0 to maxValue over animationDuration, rewriting the label each frame. Each call
     * attaches its own end listener, so with three integer counters started together the end label
     * and check marks are applied once per counter, each time to the same state.
     */
    private void animateIntCounter(TextView goalValue, int maxValue, String addition) {
        ValueAnimator animator = ValueAnimator.ofInt(0, maxValue);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(animation -> updateIntText(addition, goalValue, animation));
        animator.addListener(new AnimatorListenerAdapter() {

            private void showEnd(){
                endContainer.setVisibility(View.VISIBLE);
            }

            private void markPart1(){
                // Skipped when getContext() returns null; any exception is swallowed.
                try {
                    if (getContext() != null) {
                        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_checked_graph, context.getTheme());
                        part1.setImageDrawable(drawable);
                    }
                }catch (Exception e){

                }
            }

            private void markPart2(){
                try {
                    if (getContext() != null) {
                        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_checked_graph, context.getTheme());
                        part2.setImageDrawable(drawable);
                    }
                }catch (Exception e){

                }
            }

            private void markPart3(){
                try {
                    if (getContext() != null) {
                        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_checked_graph, context.getTheme());
                        part3.setImageDrawable(drawable);
                    }
                }catch (Exception e){

                }
            }

            private void markPart4(){
                try {
                    if (getContext() != null) {
                        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_checked_graph, context.getTheme());
                        part4.setImageDrawable(drawable);
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.e("EndTest", "OnAnimatedEnd");

                // Handler() binds to the looper of the calling thread, here the UI thread, so each
                // step runs after the current animation callback returns.
                new Handler().post(this::showEnd);

                new Handler().post(this::markPart1);
                new Handler().post(this::markPart2);
                new Handler().post(this::markPart3);
                new Handler().post(this::markPart4);


            }
        });
        animator.start();
    }

    /**
     * Same counting as animateIntCounter with decimal text, but with no end listener, so the water
     * counter never shows the end label or check marks.
     */
    private void animateFloatCounter(TextView goalValue, float maxValue, String addition) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, maxValue);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(animation -> updateDecimalText(addition, goalValue, animation));

        animator.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Keys reach this listener only while rootView holds focus, which onViewCreated requests.
        rootView.setOnKeyListener(onBackKeyPressListener());

        // Reset on each onResume so the notification can show again until the button is tapped.
        notificationPending = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, since every later step reads bound views.
        ButterKnife.bind(this, view);
        rootView = view;

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        animateView(top);
        // Sizes and positions are zero before the first layout pass, so all measuring runs in this
        // callback, which removes itself at the end to run once.
        col1.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Location of the first column on screen
                        int[] rootViewLocation = new int[2];
                        col1.getLocationOnScreen(rootViewLocation);

                        int width = col1.getWidth();

                        int height = col1.getHeight();
                        // Start point: the horizontal centre of col1, and vertically
                        // containerBar's height minus col1's height, 10 dp and half the width.
                        // Example: width 40, height 200, container 500, 10 dp = 30 px gives startY
                        // = 500 - 200 - 30 - 20 = 250.
                        int startX = width / 2 + col1.getLeft();
                        int maximumHeight = containerBar.getHeight();
                        int startY = maximumHeight - height - DensityUtils.dpToPx(context, 10) - width / 2;
                        int endX = col9.getLeft() + (width / 2);
                        // col9.getBottom() minus its height is col9's top, so the end point sits
                        // half of col1's width above col9's top, at its centre.
                        int endY = col9.getBottom() - col9.getHeight() - (width / 2);
                        // Each column animates up to the height it already has, so the layout's
                        // heights are the final bar heights.
                        col1.startAnimation(createGrowAnimation(col1, col1.getHeight()));
                        col2.startAnimation(createGrowAnimation(col2, col2.getHeight()));
                        col3.startAnimation(createGrowAnimation(col3, col3.getHeight()));
                        col4.startAnimation(createGrowAnimation(col4, col4.getHeight()));
                        col5.startAnimation(createGrowAnimation(col5, col5.getHeight()));
                        col6.startAnimation(createGrowAnimation(col6, col6.getHeight()));
                        col7.startAnimation(createGrowAnimation(col7, col7.getHeight()));
                        col8.startAnimation(createGrowAnimation(col8, col8.getHeight()));
                        col9.startAnimation(createGrowAnimation(col9, col9.getHeight()));

                        try {

                            // A failure while setting up the line is swallowed so the counters and
                            // labels below still run.
                            lineAnimate.setupLine(startX, startY, endX, endY, 280,
                                    context.getResources().getColor(R.color.startColor),
                                    context.getResources().getColor(R.color.endColor), DensityUtils.dpToPx(context, 4));
                        } catch (Exception e) {

                        }

                        // These read workMinutes, calorieGoal and waterLiters as set by
                        // getPlanTitle in onCreate.
                        animateIntCounter(workTimeValue, workMinutes, "min");
                        animateIntCounter(calCountValue, calorieGoal, "kcal");
                        animateFloatCounter(waterVolumValue, waterLiters, "l");
                        animateIntCounter(stepsCount, stepsGoal, "");

                        // Each label is centred on its point shifted 20 dp right and sits directly
                        // above it; its width and height are valid because layout has run.
                        startContainer.setX(startX + DensityUtils.dpToPx(context, 20) - startContainer.getWidth() / 2);
                        startContainer.setY(startY - startContainer.getHeight());

                        endContainer.setX(endX + DensityUtils.dpToPx(context, 20) - endContainer.getWidth() / 2);
                        endContainer.setY(endY - endContainer.getHeight());

                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
        );

        bindLabels();

        btnGetMyPlan.setOnClickListener(v -> onGetPlanClicked(v));
    }


    /**
     * A null stored level counts as 1; a non-numeric one throws NumberFormatException. Levels 1 to
     * 3 set the counter values, e.g. level 2 gives 50 min, 550 kcal and 1.01 l; any other number
     * keeps the current values and returns an empty title.
     */
    public String getPlanTitle() {
        String active_daily_workout = preferences.getValue("active_daily_workout");
        int activityLevel = 1;

        if (active_daily_workout == null) {
            activityLevel = 1;
        } else {
            activityLevel = Integer.parseInt(active_daily_workout);
        }

        String planName = "";
        if (activityLevel == 1) {
            planName = LocalizedStrings.get("lose_weight");
            workMinutes = 28;
            calorieGoal = 1750;
            waterLiters = 2.62f;
        } else if (activityLevel == 2)
        {

            planName = LocalizedStrings.get("daily_workout_get_fitter_and_tone_muscle");

            workMinutes = 50;
            calorieGoal = 550;
            waterLiters = 1.01f;
        } else if (activityLevel == 3)
        {

            planName = LocalizedStrings.get("increase_muscle_mass_and_size");

            workMinutes = 55;
            calorieGoal = 450;
            waterLiters = 1.01f;
        }

        this.activityLevel = activityLevel;
        // The three listed emojis are removed from the localized title.
        String return_value = planName.replace("💪", "");
        return_value = return_value.replace("🔥", "");
        return_value = return_value.replace("⚡", "");
        return return_value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here and reused later by the layout callback and the drawable lookups.
        context = getContext();

        preferences = new PreferenceStore(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isLunchFirstTime = bundle.getBoolean("lunchFirstTime");
        }

        // Must run before layout, since the counters started in the layout callback use the values
        // it sets.
        planTitle = getPlanTitle();

        initMoodEmojis();

        try {
            if (getActivity() != null) {
                vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            }
        } catch (Exception e) {

        }
        DelayedTracker.postEvent("[View] Plan is Ready view appeared");
        returnNotifier = new NotificationHelper(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.graph_profile_redesign_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Both conditions are needed: the instance was created with the flag, and the button was
        // not tapped since the last onResume.
        if (isLunchFirstTime && notificationPending) {
            returnNotifier.showNotification(
                    LocalizedStrings.get("return_to_app_notifications_body"));
        }
    }
}
