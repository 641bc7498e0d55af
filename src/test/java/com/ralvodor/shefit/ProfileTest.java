/*
 * Drives the profile screen reached from the main menu and checks what each of its rows leads to.
 * start() launches MainActivity and taps the fifth menu entry, asserting it reads Profile, so
 * every test begins on ProfileFr. toGeneralUnits goes further, through the answer screens opened
 * from the My profile row. Tests change shared state as they go, through AppDriver.prefs and
 * through Realm rows directly. The week-plan and settings tests end by waiting for a new
 * MainActivity instance, because saving restarts it.
 */
package com.ralvodor.shefit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.shefit.fragment.poll.BodyAreaFr;
import com.ralvodor.shefit.fragment.profile.ProfileFr;
import com.ralvodor.shefit.fragment.profile.ProfileSubscriptionFr;
import com.ralvodor.shefit.fragment.userProfile.GeneralUnitsFragment;
import com.ralvodor.shefit.fragment.userProfile.SelectorTypeWorksFragment;
import com.ralvodor.shefit.fragment.userProfile.daysWork.DaysQueryFragment;
import com.ralvodor.shefit.fragment.userProfile.muscleType.MuscleTypeFragment;
import com.ralvodor.shefit.fragment.userProfile.switchTheme.SwitchThemeFragment;
import com.ralvodor.shefit.fragment.userProfile.switchTraining.HomeOrGymFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.helpers.AppConstants;
import app.model.Language;
import app.model.Translation;
import app.model.Workout;
import com.ralvodor.shefit.util.Translate;
import io.realm.Realm;

import static com.ralvodor.shefit.AppDriver.prefs;
import static com.ralvodor.shefit.AppDriver.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screen from the menu, each row doing its job: subscription info, feedback by e-mail,
 * the user's own answers again (the onboarding flow without its first-launch rules), and the
 * settings' theme and language. The upgrade row is PremiumTest's way to the one-time offer.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Set by start() in every test.
     */
    private AppDriver app;

    @Test
    public void menuSubscriptionAndFeedbackRows() throws Exception {
        start();
        app.click(R.id.menuButton);
        DrawerLayout drawer = app.main().findViewById(R.id.drawer_layout);
        // Robolectric draws nothing, so the drawer's slide is moved on by hand
        app.waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });

        app.click(R.id.rl_info);
        app.waitFor(() -> app.fragment() instanceof ProfileSubscriptionFr);
        // popBackStack is asynchronous, so the test waits for ProfileFr before tapping the next
        // row.
        app.main().getSupportFragmentManager().popBackStack();
        app.waitFor(() -> app.fragment() instanceof ProfileFr);

        app.click(R.id.rl_email);
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        // The send button starts disabled and is enabled once the message field has text, so it is
        // checked before setText and clicked after it.
        assertFalse(feedback.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        ((EditText) shadowOf(feedback).getView()).setText("More yoga, please");
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent wraps the e-mail intent under EXTRA_INTENT, as a chooser does, so the
        // address, subject and body are read from the inner intent.
        Intent email = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"support@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("She fit. User's feedback.", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the start of the body is fixed: the typed text is followed by a line break and
        // further content.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("More yoga, please\n"));
    }

    @Test
    public void myProfileOpensTheNewerFlowWithItsBackWhenTheVariantSaysSo() throws Exception {
        // Written before launch so that the profile row sees variant 2 and opens
        // SelectorTypeWorksFragment, instead of the HomeOrGymFragment the other tests reach.
        prefs().putInt(AppConstants.onboardingVariantKey, 2);
        start();
        app.click(R.id.rl_profile);
        app.waitFor(() -> app.fragment() instanceof SelectorTypeWorksFragment);
        assertTrue(app.view(R.id.iv_back).isShown());
        app.click(R.id.iv_back);
        app.waitFor(() -> app.fragment() instanceof ProfileFr);
    }

    /** A text that the loaded translations lack is asked of the server (with a new token). */
    @Test
    public void myProfileFetchesTheTextsTheLoadedTranslationsLack() throws Exception {
        start();
        try (Realm realm = Realm.getDefaultInstance()) {
            // Deleting the gym key and reloading the English texts leaves that label with no
            // loaded translation. Expiring the server's tokens makes the fetch that fills it need
            // a fresh token first.
            realm.executeTransaction(r -> r.where(Translation.class).equalTo("key", "gym").findAll().deleteAllFromRealm());
        }
        new Translate().initTranslate("en");
        AppDriver.server().expireTokens();
        app.click(R.id.rl_profile);
        // Gym appearing shows the fetch succeeded; Home was not deleted and reads as before.
        app.waitFor(() -> app.fragment() instanceof HomeOrGymFragment && app.text(R.id.gymLabel).equals("Gym"));
        assertEquals("Home", app.text(R.id.homeLabel));
    }

    /** The older flow again from the profile: its answers, then the week plan fetched anew. */
    @Test
    public void myProfileRefillsTheWeekPlanAndRestarts() throws Exception {
        toGeneralUnits();
        app.click(R.id.btn_continue);
        app.waitFor(() -> app.fragment() instanceof BodyAreaFr);
        // The body area screen selects its first area after a delay; waiting for sexyAbs to take
        // the roz colour makes sure that selection has run before the test goes on.
        app.waitFor(() -> ((TextView) app.view(R.id.sexyAbs)).getCurrentTextColor() == app.main().getColor(R.color.roz));
        long workouts = workouts();
        try (Realm realm = Realm.getDefaultInstance()) {
            // All workouts are deleted here, so an equal count after Continue shows that the week
            // plan was fetched again.
            realm.executeTransaction(r -> r.delete(Workout.class));
        }
        app.click(R.id.btn_continue);
        app.waitFor(() -> app.fragment() instanceof SwitchThemeFragment);
        assertEquals(workouts, workouts());
        // Reached from the profile, this screen is titled Appearance and has a Save button, unlike
        // the Settings title shown from the settings row.
        assertEquals("Appearance", app.text(R.id.labelSettings));
        assertEquals("Save", app.text(R.id.btn_continue));
        MainActivity before = app.main();
        app.click(R.id.btn_continue);
        // Saving restarts MainActivity, so the wait needs MainActivity showing and an instance
        // other than the one kept before.
        app.waitFor(() -> app.showing(MainActivity.class) && app.activity() != before);
        // The first menu entry of the new activity confirms that the restart reached a working
        // menu.
        assertEquals("Personal plan", ((TextView) ((ViewGroup) app.main().findViewById(R.id.menu_list)).getChildAt(0)).getText().toString());
    }

    /** Back at once on the body area screen: its delayed first selection no longer runs on the closed screen. */
    @Test
    public void backRightAfterTheBodyAreaScreenOpens() throws Exception {
        toGeneralUnits();
        // performClick plus executePendingTransactions opens the screen without letting time pass,
        // so back is pressed before the delayed first selection can run.
        app.view(R.id.btn_continue).performClick();
        app.fragmentActivity().getSupportFragmentManager().executePendingTransactions();
        assertTrue(app.fragment() instanceof BodyAreaFr);
        app.view(R.id.iv_back).performClick();
        app.fragmentActivity().getSupportFragmentManager().executePendingTransactions();
        // Lets that delay elapse after the screen has closed; the units screen must still be the
        // one shown.
        app.settle(500);
        assertTrue(app.fragment() instanceof GeneralUnitsFragment);
    }

    /** The older flow's answers from the profile, up to the units screen. */
    private void toGeneralUnits() throws Exception {
        start();
        app.click(R.id.rl_profile);
        app.waitFor(() -> app.fragment() instanceof HomeOrGymFragment);
        // The older flow's first screen shows a back button when opened from the profile.
        assertTrue(app.view(R.id.backButton).isShown());
        app.click(R.id.homeType);
        // The lists fill in after the screen appears, so each wait also needs the first row to
        // exist before it is clicked.
        app.waitFor(() -> app.fragment() instanceof MuscleTypeFragment && app.item(R.id.recyclerQuery, 0) != null);
        app.item(R.id.recyclerQuery, 0).performClick();
        app.waitFor(() -> app.fragment() instanceof DaysQueryFragment && app.item(R.id.recyclerQuery, 0) != null);
        app.item(R.id.recyclerQuery, 0).performClick();
        app.click(R.id.nextQuery);
        // The days are saved when Next is tapped, so the stored string can be checked before the
        // units screen opens.
        assertEquals("0,1,3,5", prefs().getString("workout_days"));
        app.waitFor(() -> app.fragment() instanceof GeneralUnitsFragment);
    }

    @Test
    public void settingsSwitchToTheDarkThemeAndAnotherLanguage() throws Exception {
        start();
        app.click(R.id.rl_settings);
        app.waitFor(() -> app.fragment() instanceof SwitchThemeFragment);
        assertEquals("Settings", app.text(R.id.labelSettings));
        assertEquals("English", app.text(R.id.labelLanguage));
        app.click(R.id.darkButton);
        // Choosing the dark theme recreates the settings screen, so the test waits for it to be
        // resumed again before checking the preference.
        app.waitFor(() -> app.fragment() instanceof SwitchThemeFragment && app.fragment().isResumed());
        assertTrue(prefs().getBoolean(AppConstants.themeKey, false));

        app.click(R.id.switcherLanguage);
        Dialog languages = ShadowDialog.getLatestDialog();
        WheelPicker wheel = languages.findViewById(R.id.whell1);
        // Position 1 of the wheel is the language that Done stores as ru and labels Русский.
        wheel.setSelectedItemPosition(1);
        languages.findViewById(R.id.btnDone).performClick();
        assertEquals("ru", prefs().getString("langDevice"));
        assertEquals("Русский", app.text(R.id.labelLanguage));

        MainActivity before = app.main();
        app.click(R.id.btn_continue);
        // The restarted activity is the one expected to carry the dark background and the Russian
        // menu.
        app.waitFor(() -> app.showing(MainActivity.class) && app.activity() != before);
        TypedValue background = new TypedValue();
        app.main().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        assertEquals(app.main().getColor(R.color.dark_background), background.data);
        ViewGroup menu = app.main().findViewById(R.id.menu_list);
        // Index 4 is the same menu entry that start() finds as Profile in English.
        assertEquals("Профиль", ((TextView) menu.getChildAt(4)).getText().toString());
    }

    /** With no languages stored the settings still open, and Done on the empty language wheel only closes it. */
    @Test
    public void settingsOpenWithNoLanguagesStored() throws Exception {
        start();
        try (Realm realm = Realm.getDefaultInstance()) {
            // With every Language row deleted, the label is empty and the wheel has nothing to
            // select.
            realm.executeTransaction(r -> r.delete(Language.class));
        }
        app.click(R.id.rl_settings);
        app.waitFor(() -> app.fragment() instanceof SwitchThemeFragment);
        assertEquals("", app.text(R.id.labelLanguage));
        app.click(R.id.switcherLanguage);
        Dialog languages = ShadowDialog.getLatestDialog();
        languages.findViewById(R.id.btnDone).performClick();
        // Done on the empty wheel still dismisses the dialog.
        assertFalse(languages.isShowing());
    }

    /** From the launcher to MainActivity, then the profile from the menu. */
    private void start() throws Exception {
        app = AppDriver.launchMain();
        ViewGroup menu = app.main().findViewById(R.id.menu_list);
        // The fifth child of the menu list; the text check fails at once if the menu order
        // changes.
        View profile = menu.getChildAt(4);
        assertEquals("Profile", ((TextView) profile).getText().toString());
        profile.performClick();
        app.waitFor(() -> app.fragment() instanceof ProfileFr);
    }

    private long workouts() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Counts all Workout rows; try-with-resources closes the Realm instance after the
            // count is taken.
            return realm.where(Workout.class).findAll().size();
        }
    }
}
