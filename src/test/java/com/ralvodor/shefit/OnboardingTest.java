/*
 * Runs each first-launch questionnaire end to end under Robolectric and checks every answer
 * against the SharedPreferences keys and the saved profile JSON. Each test calls start() to bring
 * up the content server and launch the app. It then alternates showing(), which lets the test go
 * on only when a fragment of the given class is resumed, with simulated input: clicks, back keys
 * through pressBack(), finger drags through drag(), and wheel turns through scroll() or pick(). An
 * onboarding variant written before launch selects the newer flow; the older-flow test leaves it
 * unset. Both tests count posted notifications around app.leaveAndReturn(), clear them, and expect
 * none at the end.
 */
package com.ralvodor.shefit;

import android.app.Dialog;
import android.app.Notification;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvodor.shefit.fragment.poll.BodyAreaFr;
import com.ralvodor.shefit.fragment.poll.graphProfile.GraphProfileFragment;
import com.ralvodor.shefit.fragment.poll.graphProfile.GraphProfileRedesignFragment;
import com.ralvodor.shefit.fragment.userProfile.AreaAttentionFragment;
import com.ralvodor.shefit.fragment.userProfile.GeneralUnitsFragment;
import com.ralvodor.shefit.fragment.userProfile.LoadingWorkout;
import com.ralvodor.shefit.fragment.userProfile.LoadingProfileFragment;
import com.ralvodor.shefit.fragment.userProfile.RulerWeightGoalFragment;
import com.ralvodor.shefit.fragment.userProfile.SelectorLikeExerciseFragment;
import com.ralvodor.shefit.fragment.userProfile.SelectorTypeWorksFragment;
import com.ralvodor.shefit.fragment.userProfile.SelectorYourActivityFragment;
import com.ralvodor.shefit.fragment.userProfile.SelectorYourAgeFragment;
import com.ralvodor.shefit.fragment.userProfile.SelectorYourCoffeeFragment;
import com.ralvodor.shefit.fragment.userProfile.SelectorYourDaysFragment;
import com.ralvodor.shefit.fragment.userProfile.SelectorYourFoodFragment;
import com.ralvodor.shefit.fragment.userProfile.SelectorYourHeightFragment;
import com.ralvodor.shefit.fragment.userProfile.SelectorYourTimeFragment;
import com.ralvodor.shefit.fragment.userProfile.daysWork.DaysQueryFragment;
import com.ralvodor.shefit.fragment.userProfile.muscleType.MuscleTypeFragment;
import com.ralvodor.shefit.fragment.userProfile.switchTheme.SwitchThemeFragment;
import com.ralvodor.shefit.fragment.userProfile.switchTraining.HomeOrGymFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

import app.helpers.AppConstants;
import repository.ProfileRepository;

import static com.ralvodor.shefit.AppDriver.notifications;
import static com.ralvodor.shefit.AppDriver.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The onboarding of a first launch, each flow from SplashScreen to MainActivity: the answers land
 * under the keys the app reads, the return reminder comes only when the app is left, and the back
 * keys do what each screen makes of them.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Set by start(); every helper below reads the app through it.
     */
    private AppDriver app;

    @Test
    public void newerFlowSavesEachAnswerAndEndsInMainActivity() throws Exception {
        // Written before start() so that the app finds it at launch; variant 2 starts the flow at
        // SelectorTypeWorksFragment.
        prefs().putInt(AppConstants.onboardingVariantKey, 2);
        start();
        showing(SelectorTypeWorksFragment.class);
        // On the first step the back key leaves that step in place, as the next line checks.
        pressBack();
        assertTrue(app.fragment() instanceof SelectorTypeWorksFragment);
        app.click(R.id.bt1);
        app.click(R.id.btn_continue);
        // Button bt1 leads to the stored string "2", so the saved value is not the button's index.
        assertEquals("2", prefs().getString("active_daily_workout"));

        showing(AreaAttentionFragment.class);
        app.click(R.id.btArms);
        app.click(R.id.btButt);
        app.click(R.id.btn_continue);
        assertTrue(prefs().getBoolean("key_arms", false));
        assertTrue(prefs().getBoolean("key_butt", false));
        assertFalse(prefs().getBoolean("key_abs", false));

        showing(RulerWeightGoalFragment.class);
        ((SwitchCompat) app.view(R.id.switchWeight)).performClick();
        // After the unit switch is flipped, a 120 px leftward drag reads 62. The same 62 later
        // lands under KEY_WEIGHT_VALUE_1 and as the profile's weight.
        drag(app.view(R.id.rulerView), -120, 0);
        assertEquals("62", app.text(R.id.weightVal));
        app.click(R.id.btn_continue);
        // The same fragment class shows again for the goal weight and starts at 50. A further 50
        // px drag gives the 55 saved under KEY_WEIGHT_VALUE_2.
        showing(RulerWeightGoalFragment.class);
        assertEquals("50", app.text(R.id.weightVal));
        drag(app.view(R.id.rulerView), -50, 0);
        app.click(R.id.btn_continue);
        assertTrue(prefs().getBoolean("KEY_IS_LBS", false));
        assertEquals(62, prefs().getInt("KEY_WEIGHT_VALUE_1", 0));
        assertEquals(55, prefs().getInt("KEY_WEIGHT_VALUE_2", 0));

        showing(SelectorYourHeightFragment.class);
        assertEquals("cm", app.text(R.id.heightConst));
        // Turning 165 - 58 = 107 rows lands on 165, so this wheel starts at 58 and moves one
        // centimetre per row.
        scroll(R.id.rulerView, 165 - 58);
        // The height is already saved while the wheel turns, before continue is pressed.
        assertEquals("165", prefs().getString("height"));
        app.click(R.id.btn_continue);

        showing(SelectorYourAgeFragment.class);
        // Fourteen rows land on age 34, so this wheel starts at 20 and moves one year per row.
        scroll(R.id.rulerView, 14);
        assertEquals("34", prefs().getString("age"));
        // The steps' own buttons post no reminder; leaving the app on a step posts it
        assertTrue(reminders().isEmpty());
        app.leaveAndReturn();
        assertEquals(1, reminders().size());
        // Cleared so that the emptiness check at the end of the flow sees only reminders posted
        // after this point.
        notifications().cancelAll();
        app.click(R.id.btn_continue);

        showing(SelectorYourFoodFragment.class);
        app.click(R.id.bt1);
        app.click(R.id.bt3);
        app.click(R.id.btn_continue);
        showing(SelectorYourCoffeeFragment.class);
        app.click(R.id.bt2);
        app.click(R.id.btn_continue);
        showing(SelectorYourTimeFragment.class);
        app.click(R.id.bt1);
        app.click(R.id.btn_continue);
        showing(SelectorYourActivityFragment.class);
        app.click(R.id.bt3);
        app.click(R.id.btn_continue);

        showing(SelectorYourDaysFragment.class);
        // Monday and Wednesday are chosen at first: one day is too few
        app.click(R.id.bt1);
        // With one day left, continue opens a warning dialog instead of saving.
        app.click(R.id.btn_continue);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("You must select from 2 to 6 days", ((TextView) warning.findViewById(R.id.footer_txt)).getText().toString());
        warning.findViewById(R.id.ok_exit).performClick();
        // Dismissing the warning saves no days and keeps the days step on screen.
        assertNull(prefs().getString("workout_days"));
        assertTrue(app.fragment() instanceof SelectorYourDaysFragment);
        app.click(R.id.bt5);
        app.click(R.id.bt6);
        app.click(R.id.btn_continue);
        // Days count from Monday as 0: Wednesday is 2, and bt5 and bt6 add 4 and 5, joined in
        // ascending order.
        assertEquals("2,4,5", prefs().getString("workout_days"));
        // The profile JSON exists once the days step is passed, and it gathers the earlier
        // answers: age 34, weight 62 and height "165" from the rulers.
        JsonObject profile = JsonParser.parseString(prefs().getString(ProfileRepository.KEY_PROFILE)).getAsJsonObject();
        assertEquals(34, profile.get("age").getAsInt());
        assertEquals(62, profile.get("weight").getAsInt());
        assertEquals("165", profile.get("height").getAsString());
        assertEquals("kg", profile.get("weightUnit").getAsString());
        assertEquals("m", profile.get("heightUnit").getAsString());
        assertEquals(1, profile.get("activityLevel").getAsInt());

        showing(SelectorLikeExerciseFragment.class);
        Player player = ((PlayerView) app.view(R.id.playerView)).getPlayer();
        // Ten clips, one per exercise question; each button2 answer moves the player to the next
        // clip.
        assertEquals(10, player.getMediaItemCount());
        assertEquals("http://localhost:8089/media/videos/185.mp4", player.getMediaItemAt(1).localConfiguration.uri.toString());
        app.click(R.id.button2);
        assertEquals(1, player.getCurrentMediaItemIndex());
        assertEquals(20, ((ProgressBar) app.view(R.id.linearProgressVideo)).getProgress());
        // The answer after the last clip's moves on
        for (int i = 1; i < 10; i++) app.click(R.id.button2);
        // The tenth answer, given on the last clip, leads to the loading screen, which moves on to
        // the redesigned graph without further input.
        showing(LoadingProfileFragment.class);
        app.waitFor(() -> app.fragment() instanceof GraphProfileRedesignFragment);
        app.waitFor(() -> app.view(R.id.endContainer).isShown());
        // The steps text carries a trailing space, so the expected string keeps it.
        assertEquals(Arrays.asList("50 min", "550 kcal", "1.01 l", "8500 "), Arrays.asList(app.text(R.id.workTimeValue),
                app.text(R.id.calCountValue), app.text(R.id.waterVolumValue), app.text(R.id.stepsCount)));
        app.click(R.id.btn_continue);
        app.waitFor(() -> app.showing(MainActivity.class));
        // This flag is set only at the end of the flow. PersonalPlanTest sets it before launch to
        // go straight to MainActivity.
        assertTrue(prefs().getBoolean(SplashScreen.KEY_PROFILE_DONE, false));
        assertTrue(reminders().isEmpty());
    }

    /** The wheel of the screen turned by a number of rows (up brings later rows). */
    private void scroll(int wheel, int rows) {
        WheelPicker picker = (WheelPicker) app.view(wheel);
        // A wheel that is not laid out has height 0, which would make the drag 0 px long and turn
        // nothing.
        assertTrue(picker.getHeight() > 0);
        // One row is taken as a fifth of the wheel's height, and a negative dy drags upward. For
        // example, 14 rows on a 500 px wheel is a 1400 px upward drag.
        drag(picker, 0, -rows * picker.getHeight() / 5f);
    }

    private List<Notification> reminders() {
        // Every notification posted through the shadow NotificationManager that has not been
        // cancelled.
        return shadowOf(notifications()).getAllNotifications();
    }

    /** The clip of the loading screen plays at its speed (Robolectric has no playback parameters). */
    @Implements(MediaPlayer.class)
    public static class ShadowPlayerWithSpeed extends ShadowMediaPlayer {
        @Implementation
        protected PlaybackParams getPlaybackParams() {
            // A new default object is returned on each call, so a speed set on one instance is not
            // seen by the next read.
            return new PlaybackParams();
        }
    }

    @Test
    @Config(shadows = ShadowPlayerWithSpeed.class)
    public void olderFlowSavesEachAnswerAndEndsInMainActivity() throws Exception {
        // Every data source reports a 2000 ms duration and a preparation delay of 0, so the shadow
        // player can prepare the loading screen's clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // No onboarding variant is written here, so the flow that starts at HomeOrGymFragment
        // runs.
        start();
        showing(HomeOrGymFragment.class);
        // The back button is hidden on the first step, and the back key sent next does not move
        // off it either.
        assertEquals(View.INVISIBLE, app.view(R.id.backButton).getVisibility());
        pressBack();
        app.click(R.id.gymType);
        assertTrue(prefs().getBoolean("keyGym", false));
        // The default of true in this read means the check passes only if keyHome is actually
        // stored as false.
        assertFalse(prefs().getBoolean("keyHome", true));

        showing(MuscleTypeFragment.class);
        // Back on the second step returns to the first, and nextQuery on the first step moves
        // forward again.
        pressBack();
        showing(HomeOrGymFragment.class);
        app.click(R.id.nextQuery);
        showing(MuscleTypeFragment.class);
        assertEquals(Arrays.asList("Lose weight", "Daily workout: get fitter and tone muscle", "Increase muscle mass and size"),
                Arrays.asList(rowText(0), rowText(1), rowText(2)));
        // Row 1, the daily-workout goal, stores the same "2" under the same key as bt1 in the
        // newer flow.
        row(R.id.recyclerQuery, 1).performClick();
        app.settle(100);
        assertEquals("2", prefs().getString("active_daily_workout"));

        showing(DaysQueryFragment.class);
        // Tuesday, Thursday and Saturday are chosen at first: all seven are too many
        for (int day : new int[]{0, 2, 4, 6}) row(R.id.recyclerQuery, day).performClick();
        // With all seven days chosen, continue shows the warning; the dismissal on the next line
        // stores nothing.
        app.click(R.id.nextQuery);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_exit).performClick();
        assertNull(prefs().getString("workout_days"));
        // Deselecting Sunday (row 6) leaves six days, Monday to Saturday, saved as 0 to 5.
        row(R.id.recyclerQuery, 6).performClick();
        app.click(R.id.nextQuery);
        assertEquals("0,1,2,3,4,5", prefs().getString("workout_days"));

        showing(GeneralUnitsFragment.class);
        // Zero rows keeps the first gender entry, and 12 rows up gives age 30, so the age wheel
        // starts at 18.
        pick(R.id.ll_gender, 0);
        pick(R.id.ll_age, 12);
        // The steps' own buttons post no reminder; leaving the app on a step posts it
        assertTrue(reminders().isEmpty());
        app.leaveAndReturn();
        assertEquals(1, reminders().size());
        notifications().cancelAll();
        // The weights are listed in pounds, this device's unit, and kept in kilograms
        pick(R.id.ll_current_weight, 11);
        // Negative rows turn the wheel the other way. Both weight wheels start at 154 lb and move
        // one pound per row: 154 + 11 = 165 and 154 - 11 = 143.
        pick(R.id.ll_target_weight, -11);
        EditText name = (EditText) app.view(R.id.setName);
        name.setText("Anna");
        // IME_ACTION_DONE is sent straight to the field, so the name is taken without any soft
        // keyboard.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Arrays.asList("Female", "30", "165", "143"), Arrays.asList(app.text(R.id.tv_gender), app.text(R.id.tv_age),
                app.text(R.id.tv_current_weight), app.text(R.id.tv_target_weight)));
        assertEquals("female", prefs().getString("gender"));
        assertEquals("lb", prefs().getString("unit"));
        // The pound values are stored as kilograms: 165 lb × 0.4536 ≈ 74.84 and 143 lb ≈ 64.86,
        // each checked to within 0.01.
        assertEquals(74.84, Double.parseDouble(prefs().getString("weight2")), 0.01);
        assertEquals(64.86, Double.parseDouble(prefs().getString("weight2_target")), 0.01);
        app.click(R.id.btn_continue);
        JsonObject profile = JsonParser.parseString(prefs().getString(ProfileRepository.KEY_PROFILE)).getAsJsonObject();
        assertEquals("Anna", profile.get("name").getAsString());
        assertEquals(30, profile.get("age").getAsInt());
        // The profile's weight is 75, the 74.84 kg value rounded, while weightUnit records "lb".
        assertEquals(75, profile.get("weight").getAsInt());
        assertEquals("lb", profile.get("weightUnit").getAsString());
        // Female is 0 in the profile and "female" in prefs.
        assertEquals(0, profile.get("gender").getAsInt());

        showing(BodyAreaFr.class);
        // The abs label turns to the roz colour with no click from the test, so the test waits for
        // it.
        app.waitFor(() -> ((TextView) app.view(R.id.sexyAbs)).getCurrentTextColor() == app.activity().getColor(R.color.roz));
        app.click(R.id.btn_continue);

        showing(SwitchThemeFragment.class);
        assertEquals("Appearance", app.text(R.id.labelSettings));
        assertFalse(app.view(R.id.switcherLanguage).isShown());
        app.click(R.id.darkButton);
        // The dark button stores themeKey as true. The same step is expected afterwards, so the
        // continue press below is what moves on.
        assertTrue(prefs().getBoolean(AppConstants.themeKey, false));
        showing(SwitchThemeFragment.class);
        app.click(R.id.btn_continue);

        showing(LoadingWorkout.class);
        SurfaceView surface = (SurfaceView) app.view(R.id.surfView);
        // The fake holder of Robolectric's SurfaceView shadow does not report the surface by
        // itself, so the test calls surfaceCreated on each callback the loading screen registered.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        showing(GraphProfileFragment.class);
        app.waitFor(() -> app.view(R.id.endContainer).isShown());
        // The older graph labels calories "cal", where the redesigned one shows "kcal".
        assertEquals(Arrays.asList("50 min", "550 cal", "1.01 l", "8500 "), Arrays.asList(app.text(R.id.workTimeValue),
                app.text(R.id.calCountValue), app.text(R.id.waterVolumValue), app.text(R.id.stepsCount)));
        app.click(R.id.btn_continue);
        app.waitFor(() -> app.showing(MainActivity.class));
        // No reminder remains, since the only one posted was cancelled after leaveAndReturn.
        assertTrue(reminders().isEmpty());
    }

    /** A value picked on the wheel that a row opens: turned by some rows, then Done. */
    private void pick(int field, int rows) {
        app.click(field);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The wheel and its Done button belong to the picker dialog, so they are looked up in the
        // dialog, not in the activity.
        WheelPicker wheel = picker.findViewById(R.id.whell1);
        assertTrue(wheel.getHeight() > 0);
        drag(wheel, 0, -rows * wheel.getHeight() / 5f);
        picker.findViewById(R.id.btnDone).performClick();
        app.settle(100);
    }

    /** A row of a list, scrolled into sight. */
    private View row(int list, int position) {
        ((RecyclerView) app.view(list)).scrollToPosition(position);
        // A holder exists only once the scroll has taken effect, so the row is read after the
        // wait.
        app.waitFor(() -> app.item(list, position) != null);
        return app.item(list, position);
    }

    private String rowText(int position) {
        return ((TextView) row(R.id.recyclerQuery, position).findViewById(R.id.labelMuscle)).getText().toString();
    }

    private void start() throws Exception {
        AppDriver.server();
        app = new AppDriver();
        app.launch();
    }

    private void showing(Class<? extends Fragment> type) {
        // Checking isResumed as well keeps input away from a fragment of the right class that is
        // added but not yet resumed.
        app.waitFor(() -> type.isInstance(app.fragment()) && app.fragment().isResumed());
    }

    private void pressBack() {
        View root = app.fragment().requireView();
        // Down and up go to the fragment's root view, so only key listeners in that view tree see
        // the back key; no activity back press is made.
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        app.settle(100);
    }

    /** A finger drag across a view, by dx and dy pixels. */
    private void drag(View view, float dx, float dy) {
        // All three events share one down time: the move reaches half the offset at 50 ms and the
        // release the full offset at 100 ms. For example, dx -120 moves 60 px, then 120 px.
        long now = SystemClock.uptimeMillis();
        // The touch starts at the view's centre, in the view's own coordinates.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        app.settle(50);
    }
}
