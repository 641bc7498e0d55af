/*
 * Lets the user pick a dark or light theme and, in the plain settings flow, a language, then
 * either continues the first-launch flow or restarts the app. onCreate reads the two flags from
 * the arguments and loads detached copies of the stored Language rows from Realm. onViewCreated
 * binds the views and sets labels, dots and click handlers from those flags. A theme tap writes
 * the choice to prefs and rebuilds the screen through reloadThemeFragment. The language wheel
 * dialog stores the picked ISO 639-1 code under "langDevice", which findLanguageLabel and
 * showLanguageDialog both read back.
 */
package com.ralvodor.shefit.fragment.userProfile.switchTheme;

import androidx.fragment.app.FragmentManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.shefit.R;
import com.ralvodor.shefit.SplashScreen;
import com.ralvodor.shefit.fragment.userProfile.LoadingWorkout;
import com.ralvodor.shefit.FeatureFlags;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Locale;

import prefs.PreferenceStore;
import app.helpers.AppConstants;
import app.helpers.DelayedTracker;
import app.helpers.LocalizedStrings;
import app.model.Language;

import utils.ViewUtils;

/**
 * Appearance/settings screen for theme and language. Its behaviour turns on two flags,
 * lunchFirstTime and fromMore, which onCreate reads from the arguments bundle. In the first-launch flow
 * it continues to LoadingWorkout. Otherwise it restarts the app from SplashScreen.
 */
public class SwitchThemeFragment extends Fragment {


    @BindView(R.id.layoutDot)
    LinearLayout layoutDot;

    @BindView(R.id.darkButton)
    LinearLayout darkButton;

    @BindView(R.id.lightButton)
    LinearLayout lightButton;

    @BindView(R.id.mobileType)
    ImageView mobileType;

    @BindView(R.id.labelDark)
    TextView labelDark;

    @BindView(R.id.labelLight)
    TextView labelLight;

    @BindView(R.id.iv_back)
    ImageView back;

    @BindView(R.id.btn_continue)
    Button next;

    @BindView(R.id.switcherLanguage)
    LinearLayout switcherLanguage;

    @BindView(R.id.labelLanguage)
    TextView labelLanguage;

    @BindView(R.id.labelSettings)
    TextView labelSettings;

    /**
     * Six page-indicator dots, rebuilt from scratch each time setupDots runs.
     */
    private TextView[] dots;

    /**
     * Taken from getContext() in onCreate and used for the dot views, the language dialog and the
     * restart intent.
     */
    private Context context;

    /**
     * When true, Next goes on to LoadingWorkout and its button reads "continue"; when false, Next
     * calls restartApp.
     */
    private boolean lunchFirstTime;

    /**
     * Left false when there are no arguments; with lunchFirstTime it decides whether dots appear,
     * whether the language row is hidden and whether the header reads "appearance".
     */
    private boolean fromMore;

    private boolean themeSaved;

    /**
     * Created in onCreate, so every handler and update method assumes onCreate has already run.
     */
    PreferenceStore prefs;

    /**
     * Detached Language copies loaded once in onCreate; stays empty when Realm holds none, a case
     * the label and picker code both handle.
     */
    private ArrayList<Language> languages;

    /**
     * The wheel index maps straight into languages because showLanguageDialog fills the wheel from
     * the same list in the same order. The code is stored before updateLanguageLabel runs, since
     * that method reads "langDevice" back from prefs. With an empty list the dialog just closes,
     * as there is no row to read.
     */
    private void onLanguagePicked(ArrayList<Language> languages, WheelPicker whell1, Dialog dialog, View v) {
        if (languages.isEmpty()) {
            dialog.dismiss();
            return;
        }
        String language = languages.get(whell1.getCurrentItemPosition()).getIso6391Code();
        prefs.putString("langDevice", language);
        updateLanguageLabel();
        dialog.dismiss();
    }

    /**
     * Cancel closes the wheel without touching prefs.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The choice is saved under AppConstants.themeKey before the screen is rebuilt, so the new
     * instance sees it. The style is applied only when getActivity() returns non-null.
     */
    private void onDarkThemeClick(View v) {
        prefs.putBoolean(AppConstants.themeKey, true);
        if (getActivity() != null) {
            getActivity().getTheme().applyStyle(R.style.ThemeDark, true);
        }
        updateThemeViews();
        reloadThemeFragment();
    }

    /**
     * Mirror of onDarkThemeClick: stores false under the theme key and applies ThemeWhite before
     * rebuilding.
     */
    private void onLightThemeClick(View v) {
        prefs.putBoolean(AppConstants.themeKey, false);
        if (getActivity() != null) {
            getActivity().getTheme().applyStyle(R.style.ThemeWhite, true);
        }
        updateThemeViews();
        reloadThemeFragment();
    }

    private void onBackClick(View v) {
        navigateToGeneralTheme();
    }

    /**
     * The row is visible only when neither flag is set, so this runs only in the plain settings
     * flow.
     */
    private void onLanguageClick(View v) {
        showLanguageDialog(languages);
    }

    /**
     * In the first-launch flow the loading screen replaces this one and is recorded as
     * "loading_profile" on the back stack. In every other flow the app restarts from SplashScreen,
     * whatever fromMore holds.
     */
    private void onNextClick(View v) {

        if (lunchFirstTime) {
            LoadingWorkout profileTraining = new LoadingWorkout();
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.root_fragment, profileTraining)
                    .addToBackStack("loading_profile")
                    .commit();
        } else {

            if (!fromMore) {
                restartApp();
            } else {
                restartApp();
            }
        }
    }


    /**
     * The keys "lunchFirstTime" and "fromMore" must match the ones onCreate reads.
     */
    public static SwitchThemeFragment newInstance(boolean firstTimeFlow, boolean fromMore) {

        Bundle args = new Bundle();
        SwitchThemeFragment fragment = new SwitchThemeFragment();

        args.putBoolean("lunchFirstTime", firstTimeFlow);
        args.putBoolean("fromMore", fromMore);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces this screen with a new instance carrying the same two flags, under "general_theme",
     * the same name navigateToGeneralTheme passes to popBackStack.
     */
    private void reloadThemeFragment() {
        // Popping the "general_theme" entry, if there is one, together with everything above it,
        // keeps repeated theme taps from stacking one copy of this screen per tap.
        navigateToGeneralTheme();
        SwitchThemeFragment fragment = newInstance(lunchFirstTime, fromMore);
        FragmentTransaction manager = getParentFragmentManager().beginTransaction();
        manager.addToBackStack("general_theme");
        manager.replace(R.id.root_fragment, fragment);
        manager.commit();
    }

    /**
     * Does nothing when getActivity() is null. getActivity().finish() runs before startActivity(intent), and the SplashScreen
     * intent has animation disabled.
     */
    private void restartApp() {
        if (getActivity() != null) {
            Intent intent = new Intent(context, SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            getActivity().finish();
            startActivity(intent);
        }
    }

    /**
     * Chooses drawables and label colours from FeatureFlags.isFeatureEnabled(prefs). Both branches
     * set the same four properties (phone image, labelLight background, labelDark and labelLight
     * text colour), so repeated calls leave nothing over from the previous state.
     */
    private void updateThemeViews() {
        if (FeatureFlags.isFeatureEnabled(prefs)) {
            mobileType.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_darkmodephone));
            labelLight.setBackgroundColor(Color.TRANSPARENT);
            labelDark.setTextColor(Color.WHITE);
            labelLight.setTextColor(Color.GRAY);
        } else {
            mobileType.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_lightmodephone));
            labelLight.setBackgroundDrawable(getResources().getDrawable(R.drawable.backgorund_light));
            labelLight.setTextColor(Color.BLACK);
            labelDark.setTextColor(Color.GRAY);
        }
    }

    /**
     * Skipped when the fragment is detached or the view is missing, so ViewUtils is never handed a
     * null.
     */
    private void hideKeyboard(View v) {
        if (getContext() != null && v != null) {
            ViewUtils.hideSoftKeyboard(getContext(), v, true);
        }
    }

    /**
     * Runs at view setup and after each language pick; the label follows the stored "langDevice"
     * code, falling back to the device locale.
     */
    private void updateLanguageLabel() {
        labelLanguage.setText(findLanguageLabel(languages));
    }

    /**
     * The button reads "continue" only in the first-launch flow and "save" otherwise. The header
     * reads "appearance" when either flag is set and "settings" only in the plain settings flow.
     */
    private void updateTexts() {

        next.setText(lunchFirstTime ? LocalizedStrings.get("continue") : LocalizedStrings.get("save"));
        labelSettings.setText(lunchFirstTime || fromMore ? LocalizedStrings.get("appearance") : LocalizedStrings.get("settings"));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before any handler or update method below touches them.
        ButterKnife.bind(this, view);
        hideKeyboard(layoutDot);

        // Index 5 highlights the sixth and last of setupDots' six dots.
        if (lunchFirstTime || fromMore) {
            setupDots(5);
        }

        updateThemeViews();
        updateTexts();
        updateLanguageLabel();

        darkButton.setOnClickListener(this::onDarkThemeClick);
        lightButton.setOnClickListener(this::onLightThemeClick);
        back.setOnClickListener(this::onBackClick);

        switcherLanguage.setOnClickListener(this::onLanguageClick);
        // The language row appears only when neither flag is set.
        switcherLanguage.setVisibility(!fromMore && !lunchFirstTime ? View.VISIBLE : View.GONE);

        next.setOnClickListener(this::onNextClick);
    }

    /**
     * Clears layoutDot, adds six bullet TextViews in white1, then recolours the one at currentPage
     * in roz; setupDots(5) colours the last one. A currentPage outside 0 to 5, or any other
     * exception, is swallowed, and the white dots already added stay on screen.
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
     * Clears themeSaved before calling popBackStack with the name reloadThemeFragment records.
     */
    public void navigateToGeneralTheme() {
        themeSaved = false;
        getParentFragmentManager().popBackStack("general_theme", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * A saved "langDevice" code overrides the device locale. The label comes from the last
     * language whose code matches. With no match the first entry is used, and an empty languages
     * list gives an empty label.
     */
    private String findLanguageLabel(ArrayList<Language> languages) {
        String keyUserLang = prefs.getString("langDevice");
        String langUser = Locale.getDefault().getLanguage();
        if (keyUserLang != null) {
            langUser = (keyUserLang);
            Log.e("LangUser", "langUser==>" + langUser);
        }
        ArrayList<String> list = new ArrayList<>();
        int selectedItem = 0;
        // Example: with languages en, fr, de and "fr" saved, selectedItem becomes 1 and fr's name
        // is returned. A saved "es" matches nothing and leaves index 0, so en's name is returned.
        for (int i = 0; i < languages.size(); i++) {
            Language lang = languages.get(i);
            list.add(lang.getName());
            if (lang.getIso6391Code().equals(langUser)) {
                selectedItem = i;
            }
        }
        return list.isEmpty() ? "" : list.get(selectedItem);
    }

    /**
     * Repeats findLanguageLabel's matching so the wheel opens on the current language; with [en,
     * de] and "de" saved it starts at position 1.
     */
    public void showLanguageDialog(ArrayList<Language> languages) {
        String keyUserLang = prefs.getString("langDevice");
        String langUser = Locale.getDefault().getLanguage();
        if (keyUserLang != null) {
            langUser = (keyUserLang);
            Log.e("LangUser", "langUser==>" + langUser);
        }
        ArrayList<String> list = new ArrayList<>();
        int selectedItem = 0;

        for (int i = 0; i < languages.size(); i++) {
            Language lang = languages.get(i);
            list.add(lang.getName());
            if (lang.getIso6391Code().equals(langUser)) {
                selectedItem = i;
            }
        }

        Dialog massProfile = new Dialog(context, R.style.ActivityDialog);
        massProfile.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        massProfile.setContentView(R.layout.mass_profile);
        // Neither an outside touch nor back closes the dialog, so only Done or Cancel can end it.
        massProfile.setCanceledOnTouchOutside(false);
        massProfile.setCancelable(false);

        WheelPicker whell1 = massProfile.findViewById(R.id.whell1);
        whell1.setData(list);
        whell1.setSelectedItemPosition(selectedItem);
        // The shared mass_profile layout has a second wheel and a title; hiding the wheel and
        // blanking the title leaves one non-cyclic language wheel.
        WheelPicker whell2 = massProfile.findViewById(R.id.whell2);
        whell2.setVisibility(View.GONE);
        whell1.setCyclic(false);

        TextView title = massProfile.findViewById(R.id.titleMass);
        title.setText("");
        Button btnDone = massProfile.findViewById(R.id.btnDone);
        // Done receives the same list the wheel was filled from, so the selected position indexes
        // it directly.
        btnDone.setOnClickListener(v -> onLanguagePicked(languages, whell1, massProfile, v));
        Button btncancel = massProfile.findViewById(R.id.btnCancel);
        btncancel.setOnClickListener(v -> dismissDialog(massProfile, v));
        massProfile.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.switch_theme_fragment, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and prefs are set here, before onViewCreated and any click, all of which depend
        // on them.
        this.context = getContext();
        prefs = new PreferenceStore(getContext());
        languages = new ArrayList<>();
        Bundle bundle = this.getArguments();
        // With no arguments both flags stay false, which gives the plain settings behaviour.
        if (bundle != null) {
            fromMore = bundle.getBoolean("fromMore");
            lunchFirstTime = bundle.getBoolean("lunchFirstTime");
        } else {
            lunchFirstTime = false;
        }

        // copyFromRealm returns unmanaged objects, so languages stays usable after realm.close()
        // below.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Language> languageRealm = realm.where(Language.class).findAll();
        if (languageRealm.size() > 0) {
            languages.addAll(realm.copyFromRealm(languageRealm));
        }
        realm.close();

        DelayedTracker.postEvent("[View] Settings or Appearance View appeared");

    }

}
