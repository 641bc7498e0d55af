/*
 * Screen that shows a plan summary as an animated chart: nine bars are animated, a line is set up
 * from the first bar to the last, and counters count up to goals chosen by the saved activity
 * level. onCreate reads the launch flag, preferences and goals first, so the values are ready when
 * onViewCreated binds the views and waits for the first layout to learn positions. Continue passes
 * control to the host SplashScreen; a pause during a first launch posts a notification unless
 * Continue caused it.
 */
package com.ralvodor.shefit.fragment.poll.graphProfile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import prefs.PreferenceStore;

import app.helpers.DelayedTracker;
import app.helpers.LocalizedStrings;
import app.helpers.NotificationHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import animations.BarAnimation;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.SplashScreen;
import com.ralvodor.shefit.fragment.poll.graphProfile.designe.LineAnimate;

import java.text.DecimalFormat;
import java.util.ArrayList;

import utils.ViewUtils;

import app.helpers.DensityUtils;

public class GraphProfileFragment extends Fragment {

    private View rootView;
    private long animDuration = 1000;
    /**
     * Read back from the arguments in onCreate; onPause can post the return notification only when
     * this is true.
     */
    private boolean lunchFirstTime = false;
    private String planText = "";
    private int workTimeMinutes = 0;
    private int caloriesGoal = 0;
    /**
     * loadPlanText never changes this, so every activity level counts up to 8500 steps.
     */
    private int stepsGoal = 8500; //default
    private float waterLiters = 0;
    /**
     * Set to 1 when the preference is missing. Only levels 1 to 3 set goals; any other level
     * leaves them at their earlier values, which are 0 on the first call.
     */
    private int activityLevel = 1; //by default
    private Vibrator vibrator;
    private int vibrateMillis = 10;
    /**
     * onContinueClicked sets this to false so that leaving through Continue posts no notification
     * in onPause; onResume sets it back to true.
     */
    private boolean resumed = true;
    private Context context;
    private PreferenceStore settings;
    private ArrayList<String> emojis;
    private NotificationHelper notifier;

    @BindView(R.id.col1) View col1;
    @BindView(R.id.col2) View col2;
    @BindView(R.id.col3) View col3;
    @BindView(R.id.col4) View col4;
    @BindView(R.id.col5) View col5;
    @BindView(R.id.col6) View col6;
    @BindView(R.id.col7) View col7;
    @BindView(R.id.col8) View col8;
    @BindView(R.id.col9) View col9;
    @BindView(R.id.lineAnimate) LineAnimate lineAnimate;
    @BindView(R.id.containerBar) LinearLayout containerBar;
    @BindView(R.id.workTimeValue) TextView workTimeValue;
    @BindView(R.id.calCountValue) TextView calCountValue;
    @BindView(R.id.waterVolumValue) TextView waterVolumValue;
    @BindView(R.id.stepsCount) TextView stepsCount;
    @BindView(R.id.startContainer) RelativeLayout startContainer;
    @BindView(R.id.endContainer) RelativeLayout endContainer;
    @BindView(R.id.currentTextStart)TextView currentTextStart;
    @BindView(R.id.currentTextEnd)TextView currentTextEnd;
    @BindView(R.id.btn_continue) Button btnGetMyPlan;
    @BindView(R.id.top) LinearLayout top;

    /**
     * The flag goes into the arguments bundle under the key that onCreate reads back.
     */
    public static  GraphProfileFragment  newInstance(boolean lunchFirstTime) {
        Bundle args = new Bundle();
        GraphProfileFragment fragment = new GraphProfileFragment();
        args.putBoolean("lunchFirstTime",lunchFirstTime);
        fragment.setArguments(args);
        return fragment;
    }

    private void initEmojis(){
        emojis = new ArrayList<>();
        emojis.add("\u2639\ufe0f\ufe0f");
        emojis.add("\uD83D\uDE41");
        emojis.add("\uD83D\uDE15");
        emojis.add("\uD83D\uDE11");
        emojis.add("\uD83D\uDE10");
        emojis.add("\uD83D\uDE42");
        emojis.add("\uD83D\uDE0A");
        emojis.add("\uD83D\uDE0E");
    }

    /**
     * Passes the view's layout-param width, with 0 and finalHeight, to BarAnimation; the cast
     * throws ClassCastException when the parent does not give margin layout params.
     */
    private BarAnimation createBarAnimation(View view,int finalHeight){
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int width = marginLayoutParams.width;
        return new BarAnimation(view,width,0,width,finalHeight);
    }

    private void animateView(View view){
        if (getContext()!=null && view!=null)
            ViewUtils.animateView(getContext(),view,true);
    }

    /**
     * Returns true only for a back-key press-down, which consumes it; other keys and key releases
     * return false and pass on.
     */
    private static boolean onBackKeyPressed(View v, int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN);
    }

    private void vibrateShort(){
        try {
            // Any exception is swallowed, including the one from a null vibrator when onCreate
            // found no activity.
            vibrator.vibrate(vibrateMillis);
        }catch (Exception e){

        }
    }

    private void setLabels(){
        currentTextStart.setText(LocalizedStrings.getString(("now")));
        currentTextEnd.setText(LocalizedStrings.getString(("after_4_weeks")));
        btnGetMyPlan.setText(LocalizedStrings.getString(("continue")));
    }

    /**
     * ofInt yields Integer values, so toString shows whole numbers such as "1750 cal"; with the
     * empty symbol used for steps, a trailing space remains.
     */
    private static void setIntegerText(String symbol,TextView view, ValueAnimator animation){
        view.setText(animation.getAnimatedValue().toString()+" "+symbol);
    }

    private static void setDecimalText(String symbol,TextView view, ValueAnimator animation){
        // Shows up to two decimals without trailing zeros: 2.62 stays 2.62 and 1.0 shows as 1.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        view.setText(decimalFormat.format(animation.getAnimatedValue())+" "+symbol);
    }


    /**
     * Each of the three counters started here makes endContainer visible when it finishes, so it
     * appears after about animDuration. The Handler post moves that change to a later message on
     * the current thread's looper.
     */
    private void animateCount(TextView textView, int value, String symbol){
        ValueAnimator anim = ValueAnimator.ofInt(0, value);
        anim.setDuration(animDuration);
        anim.addUpdateListener(animation ->
                setIntegerText(symbol,textView,animation)
        );
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.e("EndTest", "OnAnimatedEnd");
                new Handler().post(this::showEndContainer);
            }

            private void showEndContainer() {
                endContainer.setVisibility(View.VISIBLE);
            }
        });
        anim.start();
    }

    /**
     * Adds no end listener, so the water counter has no effect on endContainer.
     */
    private void animateDecimal(TextView textView, float value, String symbol){
        ValueAnimator anim = ValueAnimator.ofFloat(0, value);
        anim.setDuration(animDuration);
        anim.addUpdateListener(animation ->
                setDecimalText(symbol,textView,animation)
        );
        anim.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        rootView = view;
        // The root takes focus so that the key listener set in onResume receives the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        animateView(top);

        // Positions and sizes are known only after layout, so all this work runs in the first
        // global layout callback.
        col1.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] loc = new int[2];
                        col1.getLocationOnScreen(loc);
                        //get (X, Y) of col1
                        int xStart = col1.getLeft()+col1.getWidth()/2;
                        // Measured up from the bottom of containerBar, past col1's height, 10 dp
                        // and half of col1's width. Example: container 400, bar 200, width 30, 10
                        // dp as 20 px gives 400 - 200 - 20 - 15 = 165.
                        int yStart = containerBar.getHeight()-col1.getHeight()-DensityUtils.dpToPx(context,10)-col1.getWidth()/2;
                        //get (x,y) of col9, offset by half the width of col1
                        int endX = col9.getLeft()+col1.getWidth()/2;
                        // Bottom minus height is col9's top, raised by half of col1's width, the
                        // same offset used at the start point.
                        int endY = col9.getBottom()-col9.getHeight()-col1.getWidth()/2;
                        BarAnimation colOrdinal1 = createBarAnimation(col1,col1.getHeight());
                        col1.startAnimation(colOrdinal1);
                        BarAnimation colOrdinal2 = createBarAnimation(col2,col2.getHeight());
                        col2.startAnimation(colOrdinal2);
                        BarAnimation colOrdinal3 = createBarAnimation(col3,col3.getHeight());
                        col3.startAnimation(colOrdinal3);
                        BarAnimation colOrdinal4 = createBarAnimation(col4,col4.getHeight());
                        col4.startAnimation(colOrdinal4);
                        BarAnimation colOrdinal5 = createBarAnimation(col5,col5.getHeight());
                        col5.startAnimation(colOrdinal5);
                        BarAnimation colOrdinal6 = createBarAnimation(col6,col6.getHeight());
                        col6.startAnimation(colOrdinal6);
                        BarAnimation colOrdinal7 = createBarAnimation(col7,col7.getHeight());
                        col7.startAnimation(colOrdinal7);
                        BarAnimation colOrdinal8 = createBarAnimation(col8,col8.getHeight());
                        col8.startAnimation(colOrdinal8);
                        BarAnimation colOrdinal9 = createBarAnimation(col9,col9.getHeight());
                        col9.startAnimation(colOrdinal9);
                        // An exception from the line setup is ignored, so the counters and
                        // containers below still run.
                        try {
                            lineAnimate.setupLine(xStart, yStart, endX, endY, 280, context.getResources().getColor(R.color.startColor), context.getResources().getColor(R.color.endColor), DensityUtils.dpToPx(context, 4));
                        }catch (Exception e){

                        }
                        //animate counters
                        animateCount(workTimeValue,workTimeMinutes,"min");
                        animateCount(calCountValue,caloriesGoal,"cal");
                        animateDecimal(waterVolumValue,waterLiters,"l");
                        animateCount(stepsCount,stepsGoal,"");
                        //set start and end containers
                        startContainer.setX(xStart+DensityUtils.dpToPx(context,10)-startContainer.getWidth()/2);
                        startContainer.setY(yStart-startContainer.getHeight()-DensityUtils.dpToPx(context,7));
                        endContainer.setX(endX+DensityUtils.dpToPx(context,10)-endContainer.getWidth()/2);
                        endContainer.setY(endY-endContainer.getHeight()-DensityUtils.dpToPx(context,7));

                        // Removing the listener makes this run once; otherwise every later layout
                        // pass would restart the animations.
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    }
                });

        setLabels();
        btnGetMyPlan.setOnClickListener(this::onContinueClicked);
    }

    private void onContinueClicked(View view) {
        // Cleared before leaving so the next onPause posts no notification. The cast throws
        // ClassCastException when the host is not SplashScreen.
        resumed = false;
        vibrateShort();
        if(getActivity()!=null)
            ((SplashScreen)getActivity()).startProfileFlow();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(lunchFirstTime){
            if(resumed){
                notifier.showNotification(LocalizedStrings.getString("return_to_app_notifications_body"));
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // resumed is reset here so that a later pause can post the notification again.
        rootView.setOnKeyListener((v, keyCode, event) -> onBackKeyPressed(v, keyCode, event));
        resumed = true;
    }

    /**
     * Reads active_daily_workout as an integer level, sets the minutes, calories and water goals
     * for levels 1 to 3, and returns that level's localized text with three specific characters
     * removed. Level 2, for example, gives 50 min, 550 cal and 1.01 l. A value that is not an
     * integer makes parseInt throw NumberFormatException.
     */
    public String loadPlanText(){
        String activeActivity = settings.getString("active_daily_workout");
        String textResult = "";
        activityLevel = activeActivity==null?1:Integer.parseInt(activeActivity);
        if(activityLevel==1){
            textResult = LocalizedStrings.getString("lose_weight");
            workTimeMinutes = 28;
            caloriesGoal = 1750;
            waterLiters = 2.62f;
        }
        if(activityLevel==2){
            textResult = LocalizedStrings.getString("daily_workout_get_fitter_and_tone_muscle");
            workTimeMinutes = 50;
            caloriesGoal = 550;
            waterLiters = 1.01f;
        }
        if(activityLevel==3){
            textResult = LocalizedStrings.getString("increase_muscle_mass_and_size");
            workTimeMinutes = 55;
            caloriesGoal = 450;
            waterLiters = 1.01f;
        }
        return textResult.replace("\uD83D\uDCAA","")
                .replace("\uD83D\uDD25","")
                .replace("\u26A1","");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout callback later uses context for dp sizes and colours, and onPause uses the
        // notifier created below, so both depend on onCreate having run.
        context = getContext();
        settings = new PreferenceStore(context);
        Bundle argumentBundle = getArguments();
        if(argumentBundle!=null){
            lunchFirstTime = argumentBundle.getBoolean("lunchFirstTime");
        }
        // Goals must be set before the layout callback starts the counters that read these fields.
        planText = loadPlanText();
        Log.e("TestGraphText","Text==>"+planText);
        initEmojis();
        try {
            if (getActivity()!=null) {
                vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            }
        }catch (Exception e){

        }
        DelayedTracker.postEvent("[View] Plan is Ready view appeared");
        notifier = new NotificationHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return  inflater.inflate(R.layout.graph_profile_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
