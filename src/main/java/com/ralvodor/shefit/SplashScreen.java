package com.ralvodor.shefit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ralvodor.shefit.fragment.userProfile.SelectorTypeWorksFragment;
import com.ralvodor.shefit.fragment.userProfile.switchTraining.HomeOrGymFragment;
import com.ralvodor.shefit.util.Translate;

import app.datafill.DatabaseSeeder;
import app.datafill.LanguageLoader;
import app.helpers.AppConstants;
import prefs.PreferenceStore;
import re.LanguageListener;
import re.SeedingListener;

/**
 * The launcher: fills the database from the server, loads the translations of the chosen language,
 * then opens the onboarding flow on the first launch, or MainActivity.
 */
public class SplashScreen extends AppCompatActivity implements SeedingListener, LanguageListener {

    /** Set once the onboarding flow has reached its end. */
    public static final String KEY_PROFILE_DONE = "profileFlowDone";
    private static final String KEY_LANGUAGE = "langDevice";

    private PreferenceStore prefs;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prefs = new PreferenceStore(this);
        setTheme(FeatureFlags.isFeatureEnabled(prefs) ? R.style.ThemeDark : R.style.ThemeWhite);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        status = findViewById(R.id.splash_status);
        if (getSupportFragmentManager().findFragmentById(R.id.root_fragment) == null) {
            new DatabaseSeeder(this, this).startFill();
        }
    }

    @Override
    public void onSeedFinished(boolean success) {
        if (!success) {
            status.setText(R.string.no_connection);
            return;
        }
        new LanguageLoader(this, this).loadLanguage(language());
    }

    @Override
    public void onLoadFinished(boolean success) {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) return;
            if (!success) {
                status.setText(R.string.no_connection);
                return;
            }
            new Translate().initTranslate(language());
            if (prefs.getBoolean(KEY_PROFILE_DONE, false)) {
                openMain();
            } else {
                openProfileFlow();
            }
        });
    }

    /** The language the user chose, else the phone's. */
    private String language() {
        String language = prefs.getString(KEY_LANGUAGE);
        return language != null ? language : AppConstants.getSystemLanguage();
    }

    /** The flow that AppConstants.onboardingVariantKey selects: 0 and 1 the older one, else the newer. */
    private void openProfileFlow() {
        int variant = prefs.getInt(AppConstants.onboardingVariantKey, 0);
        Fragment flow = variant == 0 || variant == 1
                ? HomeOrGymFragment.newInstance(true)
                : SelectorTypeWorksFragment.newInstance(true);
        findViewById(R.id.splash_logo).setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.root_fragment, flow).commitAllowingStateLoss();
    }

    /** Called by the last onboarding screen: the profile is done, MainActivity follows. */
    public void startProfileFlow() {
        prefs.putBoolean(KEY_PROFILE_DONE, true);
        openMain();
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
