/*
 * Shows the weekly workout-day question as a list of selectable day rows, with a highlighted
 * title, a six-dot progress indicator, a back button and a continue button. The presenter created
 * in onCreate sends the day list through showDays. That list is kept in the days field and given
 * to the adapter once the view exists. Pressing continue asks the adapter to report the selected
 * positions back through onDaysSelected, which checks the count, stores it, and then either pops
 * back or moves on to the units screen. The visible flag is shared by the navigation methods and
 * onPause, and it decides whether a return-to-app notification is posted.
 */
package com.ralvodor.shefit.fragment.userProfile.daysWork;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import prefs.PreferenceStore;

import app.helpers.DelayedTracker;
import app.helpers.LocalizedStrings;
import app.helpers.NotificationHelper;
import app.helpers.TextHighlighter;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.TranslationLoader;
import com.ralvodor.shefit.fragment.userProfile.GeneralUnitsFragment;
import com.ralvodor.shefit.fragment.userProfile.daysWork.adapter.DaysQueryAdapter;

import java.util.ArrayList;

import listener.DaysSelectionListener;

import model.DayItem;

import presenter.DaysPresenter;
import presenter.DaysView;

import utils.ViewUtils;

public class DaysQueryFragment extends Fragment implements DaysView, DaysSelectionListener {

    @BindView(R.id.recyclerQuery) RecyclerView recyclerDay;
    @BindView(R.id.currentName) TextView daysTypeTitle;
    @BindView(R.id.backButton) ImageView back;
    @BindView(R.id.nextQuery) Button next;
    @BindView(R.id.layoutDot) LinearLayout layoutDot;

    private DaysQueryAdapter adapter;
    private DaysPresenter presenter;

    private Context context;
    private PreferenceStore preferenceStore;
    private ArrayList<DayItem> days;

    /**
     * Vibration length in milliseconds for button feedback.
     */
    private int vibrateDuration = 10;
    private Typeface regularTypeface, boldTypeface;

    private Vibrator vibrator;
    /**
     * Read from the arguments in onCreate and passed to the adapter; when true, onPause posts a
     * notification, and its negation is passed to the next screen.
     */
    private boolean lunchFirstTime = false;

    /**
     * Cleared just before leaving the screen so onPause skips the notification; onResume sets it back to
     * true.
     */
    private boolean visible = true;
    private NotificationHelper notifier;
    private TranslationLoader preferenceReader;

    private TextView[] dots;
    private boolean pending=false;

    public static DaysQueryFragment newInstance(boolean mode) {

        Bundle args = new Bundle();

        DaysQueryFragment fragment = new DaysQueryFragment();

        args.putBoolean("lunchFirstTime", mode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments, lunchFirstTime keeps its false default.
        if (bundle != null) {
            lunchFirstTime = bundle.getBoolean("lunchFirstTime");
        }

        context = getContext();
        preferenceStore = new PreferenceStore(context);

        regularTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");

        // The presenter gets this fragment as its DaysView; showDays checks whether the adapter
        // exists, so the list may arrive before the view is built.
        presenter = new DaysPresenter(this, preferenceStore);
        presenter.start();

        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        DelayedTracker.postEvent("[View] Days of Week view appeared");

        notifier = new NotificationHelper(context);
        preferenceReader = new TranslationLoader(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.days_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        applyDefaultStyle(layoutDot);

        daysTypeTitle.setTypeface(boldTypeface);
        back.setOnClickListener(this::onBackClicked);
        bindTextFromKey(next, "continue");
        next.setTypeface(boldTypeface);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        // days holds whatever showDays last delivered; later lists reach the adapter through
        // setDays.
        adapter = new DaysQueryAdapter(context, days, vibrator, lunchFirstTime);

        recyclerDay.setLayoutManager(manager);
        recyclerDay.setAdapter(adapter);

        next.setOnClickListener(this::onNextClicked);

        onSetupComplete();
        loadSavedTitle();
        // Six dots are drawn, with index 2, the third, highlighted as the current step.
        createDots(2);
    }

    private void loadSavedTitle() {
        // Any failure while building the title is swallowed, leaving the title view as it was.
        try {
            String title;
            // An empty cached string means the text is not loaded yet. In that case it is fetched
            // asynchronously, then often_per_week is fetched in turn, and showTitle highlights it.
            // Otherwise both strings are read from the cache at once.
            if(LocalizedStrings.get("how_often_per_week_do_you_want_to_workout").length()==0)
                preferenceReader.fetchTranslations("how_often_per_week_do_you_want_to_workout",this::loadOftenPerWeek);
            else {
                title = LocalizedStrings.get("often_per_week");
                String primary = LocalizedStrings.get("how_often_per_week_do_you_want_to_workout");
                // Without a context there is no colour to resolve, so the title is left untouched.
                if (getContext() == null)
                    return;
                // The often_per_week text is drawn in the roz colour inside the longer question
                // text.
                TextHighlighter.highlightText(getContext(), daysTypeTitle, primary, title, getResources().getColor(R.color.roz), false);
            }
        }catch (Exception ignored){}
    }

    /**
     * key receives the fetched question text, which becomes the primary text once the second
     * string arrives.
     */
    private void loadOftenPerWeek(String key) {
        preferenceReader.fetchTranslations("often_per_week",(title)->{
            showTitle(key, title);
        });
    }

    private void showTitle(String primary, String primaryGold) {
        // Translation callbacks can arrive after the fragment is detached, when getContext returns
        // null and getResources would throw.
        if (getContext() != null) {
            TextHighlighter.highlightText(getContext(), daysTypeTitle, primary, primaryGold, getResources().getColor(R.color.roz), false);
        }
    }

    /**
     * Uses the cached localized string when it is non-empty; otherwise the text is set when the
     * fetch returns.
     */
    private void bindTextFromKey(TextView target, String stringKey) {
        if (LocalizedStrings.get(stringKey).length() == 0) {
            preferenceReader.fetchTranslations(stringKey, target::setText);
        } else {
            target.setText(LocalizedStrings.get(stringKey));
        }
    }

    @Override
    public void showDays(ArrayList<DayItem> list) {
        // Keeps the list so that onViewCreated can build the adapter with it if the view does not
        // exist yet.
        days = list;

        if (adapter != null) {
            adapter.setDays(list);
        }
    }

    @Override
    public void onDaysSelected(String value, int size, boolean mode) {

        // Fewer than 2 or more than 6 selected days shows the same warning and stores nothing. For
        // example, "1,3" with size 2 passes, while seven selected days fails.
        if (size < 2) {
            showWarningDialog(LocalizedStrings.get("warning"), LocalizedStrings.get("you_must_select_minimum_2_and_maximum_6_days"));

        } else if (size > 6) {
            showWarningDialog(LocalizedStrings.get("warning"), LocalizedStrings.get("you_must_select_minimum_2_and_maximum_6_days"));
        } else {
            // value is the comma-separated list of selected positions, such as "0,2,4" for three
            // days.
            preferenceStore.put("workout_days", value);
            // onNextClicked passes false, which opens the units screen; true marks the daily
            // update and returns past the muscle_type back stack entry.
            if (mode) {
                onDailyUpdated();
                saveMuscleType();
            } else {
                GeneralUnitsFragment fragment = GeneralUnitsFragment.newInstance(!lunchFirstTime);
                // Added to the back stack under profile_query, so pressing back returns to this
                // screen.
                getParentFragmentManager().beginTransaction().replace(R.id.root_fragment, fragment).addToBackStack("profile_query").commit();
            }
        }
    }

    private void saveMuscleType() {
        // Cleared first so that the onPause caused by popping does not post the return
        // notification.
        visible = false;
        // Pops every entry down to and including the one named muscle_type.
        getParentFragmentManager().popBackStack("muscle_type", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void onDailyUpdated() {
        markDailyUpdated(true);
    }

    public void openDaysQuery() {
        visible = false;
        // Pops back to and including the days_query entry, which removes this screen.
        getParentFragmentManager().popBackStack("days_query", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void onNextClicked(View view) {
        // Cleared before the count is checked, so leaving for the next screen does not notify;
        // onResume sets it again.
        visible = false;
        vibrate();
        // The adapter counts the selected rows and calls onDaysSelected on this fragment.
        adapter.notifyDaysSelected(this, false);
    }

    private void onBackClicked(View view) {
        openDaysQuery();
    }

    private void vibrate() {
        try {
            // Any failure from the vibrator, including a null vibrator, is ignored.
            vibrator.vibrate(vibrateDuration);
        } catch (Exception e) {
        }
    }

    public void showWarningDialog(String title, String footer) {
        Dialog dialog = new Dialog(getContext(), R.style.ActivityDialog);
        // A transparent window background lets the dialog layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_restored);
        dialog.setCanceledOnTouchOutside(false);
        // Touching outside or pressing back does not close the dialog; only the OK button does.
        dialog.setCancelable(false);

        ((TextView) dialog.findViewById(R.id.footer_txt)).setText(footer);
        ((TextView) dialog.findViewById(R.id.title_dialog)).setText(title);

        Button ok = dialog.findViewById(R.id.ok_exit);
        ok.setOnClickListener(v -> dismissDialog(dialog, v));

        dialog.show();

    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void applyDefaultStyle(View root) {
        // Skipped when the fragment is detached or the layout is missing.
        if (getContext() == null || root == null)
            return;
        ViewUtils.applyStyle(getContext(), root, true);
    }

    private void onSetupComplete() {
    }

    /* from here adding pink dots that signal the current position in this part */

    public void createDots(int current_position) {
        try {
            // Each call rebuilds all six dots, so the earlier dots are removed first.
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

            // An index outside 0 to 5 throws here and is swallowed, leaving every dot white.
            dots[current_position].setTextColor(getResources().getColor(R.color.roz));
        } catch (Exception e) {
        }
    }

    /**
     * The argument is only logged; the preference receives the string "true" whatever it is.
     */
    public void markDailyUpdated(boolean pending) {
        Log.e("TestValid","Valid run-->"+pending);
        preferenceStore.put("updatedDaily", "true");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restores visibility, so leaving the app from this screen notifies again.
        visible = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // A notification is posted only in the first-launch flow, and only when the pause did not
        // come from this screen's own navigation.
        if (lunchFirstTime && visible) {
            notifier.showNotification(LocalizedStrings.get("return_to_app_notifications_body"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
