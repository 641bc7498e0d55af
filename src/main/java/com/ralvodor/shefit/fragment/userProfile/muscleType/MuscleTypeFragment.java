/*
 * Runs one step of a profile questionnaire: it shows a list of goal options, records the chosen
 * one and moves on to a days question. onCreate builds the preference store, fonts and presenter
 * and asks the presenter to load the options, which come back through setQueries. onViewCreated
 * then binds the views, builds the adapter over that list and fills in the title and step dots. A
 * row tap arrives via onMuscleTypeSelected and a Continue tap via onNextClicked; both write the
 * active_daily_workout preference (Continue only when none is stored) and replace the root
 * container with DaysQueryFragment. The shouldNotifyOnResume flag, shared by the navigation
 * methods and the lifecycle callbacks, decides whether onPause posts a return-to-app notification.
 */
package com.ralvodor.shefit.fragment.userProfile.muscleType;

import androidx.fragment.app.FragmentManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.TranslationLoader;
import com.ralvodor.shefit.fragment.userProfile.daysWork.DaysQueryFragment;
import com.ralvodor.shefit.fragment.userProfile.muscleType.adapter.AdapterQuery;

import app.helpers.DelayedTracker;
import app.helpers.LocalizedStrings;
import app.helpers.NotificationHelper;
import app.helpers.TextHighlighter;

import prefs.PreferenceStore;
import listeners.MuscleTypeListener;
import models.MuscleTypeItem;
import utils.ViewUtils;
import presenters.QueryContract;
import presenters.QueryPresenter;

import java.util.ArrayList;

public class MuscleTypeFragment extends Fragment implements QueryContract, MuscleTypeListener {
    @BindView(R.id.recyclerQuery)
    RecyclerView recyclerMuscle;
    @BindView(R.id.nextQuery)
    Button next;
    @BindView(R.id.backButton)
    ImageView back;
    @BindView(R.id.layoutDot)
    LinearLayout layoutDot;
    @BindView(R.id.currentName)
    TextView muscleTypeTitle;
    private AdapterQuery adapter;
    /**
     * Holds the presenter's list; it may arrive before onViewCreated creates the adapter, which
     * then receives it.
     */
    private ArrayList<MuscleTypeItem> queries;
    private PreferenceStore preferences;
    private TextView[] dotViews;
    /**
     * Read from the "lunchFirstTime" argument; it is passed on to the adapter and to
     * DaysQueryFragment, and it enables the notification in onPause.
     */
    private boolean lunchFirstTime = false;
    private QueryPresenter presenter;
    private View rootView;
    private TranslationLoader settingsObserver;
    private Vibrator vibrator;
    private Context context;
    /**
     * Length of each haptic tap sent by vibrate().
     */
    private int vibrateDuration = 10;// time in millisecond
    /**
     * Set true on every resume and cleared by each navigation path before it leaves, so onPause
     * notifies only when the user leaves the screen some other way, for example by sending the app
     * to the background.
     */
    private boolean shouldNotifyOnResume = true;
    private int selectedIndex = -1;
    private Typeface regularTypeface, boldTypeface;
    private NotificationHelper notifier;

    /**
     * Keeps the flag in the arguments bundle, so onCreate can read it back even when the framework
     * recreates the fragment.
     */
    public static MuscleTypeFragment newInstance(boolean lunchFirstTime) {
        Bundle args = new Bundle();
        MuscleTypeFragment fragment = new MuscleTypeFragment();
        args.putBoolean("lunchFirstTime", lunchFirstTime);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without newInstance; the flag then stays
        // false.
        Bundle args = getArguments();
        if (args != null) {
            lunchFirstTime = args.getBoolean("lunchFirstTime");
        }
        context = getContext();
        settingsObserver = new TranslationLoader(context);

        preferences = new PreferenceStore(context);
        regularTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        presenter = new QueryPresenter(this, preferences);
        // Results come back through setQueries, which tolerates the adapter not existing yet.
        presenter.loadQueries();
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        // analytics event for view appeared
        DelayedTracker.postEvent("[View] Fitness Goal view appeared");
        notifier = new NotificationHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view; the
        // container only supplies layout parameters.
        View view = inflater.inflate(R.layout.muscle_type, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ButterKnife.bind(this, view);

        hideKeyboard(layoutDot);

        rootView = view;
        // The root view must hold focus for the key listener set in onResume to receive the back
        // key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        muscleTypeTitle.setTypeface(boldTypeface);

        back.setOnClickListener(this::onBackClicked);

        bindText(next, "continue");
        next.setTypeface(boldTypeface);
        // Built after binding, with whatever list the presenter has already handed to setQueries.
        adapter = new AdapterQuery(context, queries, this, lunchFirstTime);
        recyclerMuscle.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerMuscle.setAdapter(adapter);

        next.setOnClickListener(this::onNextClicked);

        showGoalTitle();
        // Index 1 of the six dots, which is the second one, is highlighted for this step.
        updateDots(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume and routed to onBackKey.
        rootView.setOnKeyListener((v, keyCode, event) -> onBackKey(v, keyCode, event));
        shouldNotifyOnResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Example: in the first-time flow, pressing Home leaves the flag true from onResume, so
        // the notification is posted; tapping a row clears the flag first, so the pause caused by
        // the replace transaction posts nothing.
        if (this.lunchFirstTime && this.shouldNotifyOnResume) {
            notifier.showNotification(LocalizedStrings.get("return_to_app_notifications_body"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each call removes the old indicators and rebuilds all six before it colors the one at the
     * given position with the accent color. The position is 0-based and must be 0..5; a larger
     * value throws after the dots are added, the catch ignores it, and every dot stays white.
     */
    public void updateDots(int position) {
        try {
            dotViews = new TextView[6];
            layoutDot.removeAllViews();
            for (int i = 0; i < dotViews.length; i++) {

                dotViews[i] = new TextView(context);
                dotViews[i].setText(Html.fromHtml("&#9679;"));
                dotViews[i].setTextSize(10);
                dotViews[i].setPadding(10, 7, 10, 7);
                dotViews[i].setTextColor(getResources().getColor(R.color.white1));

                layoutDot.addView(dotViews[i]);
            }
            dotViews[position].setTextColor(getResources().getColor(R.color.roz));
        } catch (Exception ex) {
        }
    }




    /**
     * Only ACTION_DOWN of the back key is consumed, so the matching ACTION_UP cannot call goHome a
     * second time; other keys return false and are not handled here.
     */
    private boolean onBackKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goHome();
            return true;
        }
        return false;
    }

    private void onBackClicked(View view) {
        goHome();
    }

    /**
     * Clears the notify flag, then pops every back-stack entry down to and including the one named
     * "home_or_gym", which returns to the screen shown before that transaction.
     */
    public void goHome() {
        shouldNotifyOnResume = false;
        getParentFragmentManager().popBackStack("home_or_gym", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onMuscleTypeSelected(MuscleTypeItem item, int position) {

        vibrate();
        selectedIndex = position;
        preferences.putString("active_daily_workout", String.valueOf(position));
        shouldNotifyOnResume = false;
        openDaysQuery();
    }

    /**
     * Runs the same transaction as openDaysQuery. When nothing is stored yet it first writes "1",
     * the value a tap on the first row would write, so the next screen finds a value.
     */
    private void onNextClicked(View view) {
        vibrate();
        shouldNotifyOnResume = false;
        if (preferences.getString("active_daily_workout") == null)
            preferences.putString("active_daily_workout", "1");
        DaysQueryFragment fragment = DaysQueryFragment.newInstance(lunchFirstTime);
        getParentFragmentManager().beginTransaction().
                replace(R.id.root_fragment, fragment).addToBackStack("days_query").commit();
    }

    /**
     * Colors selectedWord within word using the accent color, through TextHighlighter.
     */
    private void showColoredTitle(String word, String selectedWord) {
        TextHighlighter.highlightText(getContext(),
                this.muscleTypeTitle,
                word,
                selectedWord,
                this.getResources().getColor(R.color.roz),
                false);
    }

    /**
     * Second stage of the asynchronous title path: once the title text has loaded, it fetches the
     * highlight word and then renders both.
     */
    private void observeSelectedWord(String value) {
        settingsObserver.fetchTranslations("whats_your_fitness_goal_selected_word", (selectedWord) -> {
            showColoredTitle(value, selectedWord);
        });
    }

    /**
     * An empty cached title means the translation has not loaded, so two fetches are chained (the
     * title, then the highlight word through observeSelectedWord). Otherwise both strings come
     * from LocalizedStrings, and the highlight word gets a trailing space before rendering.
     * Exceptions are ignored, which leaves the title as the layout defines it.
     */
    private void showGoalTitle() {
        try {
            String key = "whats_your_fitness_goal";
            String selectedWordKey = "whats_your_fitness_goal_selected_word";
            if (LocalizedStrings.get(key).length() == 0) {
                settingsObserver.fetchTranslations(key, this::observeSelectedWord);
            } else {
                String word = LocalizedStrings.get(selectedWordKey) + " ";
                String other = LocalizedStrings.get(key);
                showColoredTitle(other, word);
            }
        } catch (Exception ex) {

        }
    }

    private void openDaysQuery() {
        DaysQueryFragment fragment = DaysQueryFragment.newInstance(lunchFirstTime);
        getParentFragmentManager().beginTransaction().
            replace(R.id.root_fragment, fragment).addToBackStack("days_query").commit();
    }

    @Override
    public void setQueries(ArrayList<MuscleTypeItem> dailyWorkouts) {
        queries = dailyWorkouts;
        if (adapter != null) adapter.setItems(dailyWorkouts);
    }
    /**
     * When the cached text is empty, the translation is fetched and set when it arrives; otherwise
     * it is set at once.
     */
    private void bindText(TextView view, String languageKey) {
        if (LocalizedStrings.get(languageKey).length() == 0) {
            settingsObserver.fetchTranslations(languageKey, view::setText);
        } else view.setText(LocalizedStrings.get(languageKey));
    }

    private void hideKeyboard(View view) {
        if (getContext() != null && view != null) {
            ViewUtils.hideKeyboard(getContext(), view, true);
        }
    }

    /**
     * Vibration errors are ignored so that a missing or unavailable vibrator cannot break tap
     * handling.
     */
    private void vibrate() {
        try {
            vibrator.vibrate(vibrateDuration);
        } catch (Exception ex) {
        }
    }
}
