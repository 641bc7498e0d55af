/*
 * Drives the workout screens of MainActivity on content from a local media server, under
 * Robolectric with shadowed media players and text-to-speech. start() fixes the media length
 * reported for every source, resets two static flags and opens Workouts from the menu. openLevels,
 * openExercises, tapLevel and startWorkout build on it to reach a level's exercise list or its
 * guided workout. The guided-workout tests move the clock with advance and follow the timeline
 * through what was spoken, which sounds were created and each player's current item. mediaUrls
 * reads a PlayerView's playlist, showing whether the workout plays server URLs or downloaded
 * files.
 */
package com.ralvodor.shefit;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralvodor.shefit.fragment.exercises.ExerciseDetailsFragment;
import com.ralvodor.shefit.fragment.premium.SubscribeViewPager;
import com.ralvodor.shefit.fragment.workouts.WorkoutsExercisesFr;
import com.ralvodor.shefit.fragment.workouts.WorkoutsVideoFr;
import com.ralvodor.shefit.fragment.workouts.widjetWorkout.WorkoutFragmentBeautyRecycler;
import com.ralvodor.shefit.fragment.workouts.widjetWorkout.WorkoutWithLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.helpers.AppConstants;
import app.model.Exercise;
import io.realm.Realm;
import storage.DownloadPaths;

import static com.ralvodor.shefit.AppDriver.advance;
import static com.ralvodor.shefit.AppDriver.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Workouts, from the menu on the content server's data: the programs, a program's levels, the
 * exercise list with an exercise's details, the guided workout with its player, and the
 * downloads of the exercise videos.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutsTest {

    /**
     * Prefix of every video URL; the download test strips it to get each file name.
     */
    private static final String MEDIA = "http://localhost:8089/media/";

    /**
     * Set by start() in every test.
     */
    private AppDriver app;

    @Test
    public void workoutsShowTheProgramsSettleOnTheFirstAndATapOpensItsLevels() throws Exception {
        start();
        app.waitFor(() -> app.texts().containsAll(Arrays.asList("Workouts", "Bikini\nbody", "Fit\nbutt", "Lean\nlegs", "Open workout")));
        // Lets the card list settle on the first card, so the tap opens that program's levels.
        app.settle(1000);
        app.tap(app.view(R.id.listHorizontal));
        // The levels screen shows the first program with its beginner and intermediate levels and
        // both level buttons.
        app.waitFor(() -> app.texts().containsAll(Arrays.asList("Bikini\nbody", "1 of 3", "Bikini body – beginner", "Beginner",
                "4 min", "50 kcal", "Start workout", "Show exercises", "Bikini body – intermediate")));
    }

    @Test
    public void aSwipePastTheLastCardAndATapOpenItsLevels() throws Exception {
        start();
        app.settle(1000);
        View list = app.view(R.id.listHorizontal);
        // Four half-width swipes to the left go past the last card, and the tap then opens the
        // program whose first level is Sexy abs – beginner.
        for (int i = 0; i < 4; i++) {
            app.swipe(list, -list.getWidth() / 2);
        }
        app.tap(list);
        app.waitFor(() -> app.fragment() instanceof WorkoutWithLevel && app.texts().contains("Sexy abs – beginner"));
    }

    @Test
    public void aTapOnOpenWorkoutOpensTheLevels() throws Exception {
        start();
        app.settle(1000);
        // The Open workout button inside the first card, not the card itself, also opens the
        // levels.
        app.tap(app.item(R.id.listHorizontal, 0).findViewById(R.id.btn_continue));
        app.waitFor(() -> app.fragment() instanceof WorkoutWithLevel && app.texts().contains("Bikini body – beginner"));
    }

    @Test
    public void cardShowsThePaywallInTheFirstRunVariantWhileUnpaid() throws Exception {
        start();
        // Set after start() has reset it to 0: with runCounter at 1 and nothing bought, a tap on a
        // card opens the paywall instead of the levels.
        AppConstants.runCounter = 1;
        app.item(R.id.listHorizontal, 0).performClick();
        app.waitFor(() -> app.fragment() instanceof SubscribeViewPager);
    }

    @Test
    public void showExercisesOpensTheListThreeTimesThenThePaywall() throws Exception {
        start();
        openLevels(0);
        // Each round opens the exercise list and goes back; three rounds are allowed, and the
        // fourth tap brings the paywall with runCountKey at 3.
        for (int i = 0; i < 3; i++) {
            openExercises();
            app.click(R.id.backContainer);
            app.waitFor(() -> app.fragment() instanceof WorkoutWithLevel && app.item(R.id.scroolViewLevel, 0) != null);
        }
        tapLevel(0, R.id.btnShowExercises);
        app.waitFor(() -> app.fragment() instanceof SubscribeViewPager);
        assertEquals(3, prefs().getInt(AppConstants.runCountKey, 0));
    }

    @Test
    public void exerciseListOpensAnExercisesDetailsAndStartsTheWorkout() throws Exception {
        start();
        openLevels(0);
        openExercises();
        assertTrue(app.texts().containsAll(Arrays.asList("Bikini body – beginner", "Jumping jacks", "Crunches", "Squats", "Push-ups", "30 sec")));
        // Row 2 is Squats, the third exercise.
        app.item(R.id.rv_exercises, 2).performClick();
        app.waitFor(() -> app.fragment() instanceof ExerciseDetailsFragment);
        assertTrue(app.texts().containsAll(Arrays.asList("Squats", "Legs, glutes", "No equipment",
                "Step 1", "Stand straight.", "Step 3", "Breathe out on the effort.")));
        // The details player holds only the tapped exercise's video, still as a server URL.
        assertEquals(Arrays.asList(MEDIA + "squats.mp4"), mediaUrls(R.id.player_view));
        app.click(R.id.back);
        // Leaving the details asks about downloading; the negative button declines and returns to
        // the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        app.waitFor(() -> app.fragment() instanceof WorkoutsExercisesFr);
        app.click(R.id.btn_start_exercises);
        app.waitFor(() -> app.fragment() instanceof WorkoutsVideoFr);
        // Having declined, the workout plays from the server, one item per exercise in list order.
        assertEquals(Arrays.asList(MEDIA + "jumping_jacks.mp4", MEDIA + "crunches.mp4", MEDIA + "squats.mp4", MEDIA + "push_ups.mp4"),
                mediaUrls(R.id.player_view));
    }

    @Test
    public void downloadKeepsTheExerciseVideosAndTheWorkoutPlaysThem() throws Exception {
        start();
        openLevels(0);
        openExercises();
        app.item(R.id.rv_exercises, 0).performClick();
        app.waitFor(() -> app.fragment() instanceof ExerciseDetailsFragment);
        // The view is kept so that its player can still be checked after the screen is left.
        PlayerView details = app.view(R.id.player_view);
        app.click(R.id.back);
        // The player present when back is tapped; the same instance must remain while the
        // downloads run.
        Player left = details.getPlayer();
        // The positive button accepts, starting the download of every exercise's video.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File dir = DownloadPaths.getDownloadDir(app.main());
        List<String> kept = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Exercise exercise : realm.where(Exercise.class).findAll()) {
                kept.add(exercise.getVideoUrl().substring(MEDIA.length()));
            }
        }
        // All 12 exercises in the database each get a file named after the part of the URL that
        // follows the prefix.
        assertEquals(12, kept.size());
        // The wait ends when every file has content; length() is 0 for a file that does not exist
        // yet.
        app.waitFor(() -> kept.stream().allMatch(name -> new File(dir, name).length() > 0));
        app.settle(300);
        assertSame(left, details.getPlayer());
        app.waitFor(() -> app.fragment() instanceof WorkoutsExercisesFr);
        app.click(R.id.btn_start_exercises);
        app.waitFor(() -> app.fragment() instanceof WorkoutsVideoFr);
        // After the download, the workout's playlist points at the local files instead of the
        // server.
        assertEquals(Arrays.asList(new File(dir, "jumping_jacks.mp4").getPath(), new File(dir, "crunches.mp4").getPath(),
                new File(dir, "squats.mp4").getPath(), new File(dir, "push_ups.mp4").getPath()), mediaUrls(R.id.player_view));
    }

    @Test
    public void guidedWorkoutRunsAnExerciseThroughItsPhasesToTheNext() throws Exception {
        startWorkout();
        // Both players hold the same four items; player_view_next shows the coming exercise.
        assertEquals(Arrays.asList(MEDIA + "jumping_jacks.mp4", MEDIA + "crunches.mp4", MEDIA + "squats.mp4", MEDIA + "push_ups.mp4"),
                mediaUrls(R.id.player_view));
        assertEquals(mediaUrls(R.id.player_view), mediaUrls(R.id.player_view_next));
        // The intro: 13 letters of 220 ms and 5 s
        advance(2000);
        assertEquals("Jumping jacks", shownText(R.id.tv_nameExercise));
        // 13 × 220 ms + 5 s = 7.86 s of intro, so 8 s in all covers the name, the count of 3, 2, 1
        // and Go!.
        advance(6000);
        assertEquals(Arrays.asList("Jumping jacks", "3", "2", "1", "Go!"), spoken());
        // The exercise, 30 s
        advance(24000);
        // By now about 24 s of the 30 s exercise have passed, enough for the halfway, ten-second
        // and five-second cues.
        assertEquals(Arrays.asList("Jumping jacks", "3", "2", "1", "Go!", "Half way there!", "10 more seconds!", "5"), spoken());
        assertEquals("Crunches", shownText(R.id.tv_next_exercise));
        // The preview player has moved to item 1, Crunches.
        assertEquals(1, player(R.id.player_view_next).getCurrentMediaItemIndex());
        int progress = ((ProgressBar) ((ViewGroup) app.view(R.id.ll_horizontal_progress)).getChildAt(0)).getProgress();
        // Progress is checked within a range because the workout's start shifts by a few hundred
        // ms.
        assertTrue("progress " + progress, progress > 190 && progress < 210);
        // The rest, 15 s, with the clock ticking after the beep that ends the exercise
        advance(6000);
        assertEquals("14", shownText(R.id.tv_seconds));
        // sounds lists the created players' source resources in creation order: two beeps, then
        // the clock tick.
        assertEquals(Arrays.asList(R.raw.beep_sound, R.raw.beep_sound, R.raw.clock_tick), sounds);
        assertTrue(soundPlaying());
        // A sound that the next one replaces is released
        assertEquals(ShadowMediaPlayer.State.END, createdSounds.get(1).getState());
        advance(15000);
        // At about 53 s the 15 s rest has ended: Great job! is spoken, the tick has stopped and
        // player_view is on item 1.
        assertEquals("Great job!", spoken().get(spoken().size() - 1));
        assertFalse(soundPlaying());
        assertEquals(1, player(R.id.player_view).getCurrentMediaItemIndex());
        // The strip marks the current exercise in red.
        assertEquals(app.main().getColor(R.color.red), ((TextView) app.item(R.id.recyclerView_Exercises, 1).findViewById(R.id.tv_nameOfExercise)).getCurrentTextColor());
    }

    @Test
    public void lastExerciseEndsOnTheDoneScreenAndTheNextStartShowsThePaywall() throws Exception {
        startWorkout();
        for (int i = 0; i < 3; i++) {
            // Three Next taps jump to the fourth and last exercise.
            app.click(R.id.btn_next);
        }
        advance(2000);
        assertEquals("Push-ups", shownText(R.id.tv_nameExercise));
        assertEquals(3, player(R.id.player_view).getCurrentMediaItemIndex());
        // 8 letters of 220 ms and 5 s, then 30 s and no rest
        advance(4760 + 30000 + 100);
        assertTrue(app.view(R.id.rl_done).isShown());
        assertEquals("The workout is done!", spoken().get(spoken().size() - 1));
        // No rest follows the last exercise, so neither Great job! nor the clock tick occurs.
        assertFalse(spoken().contains("Great job!"));
        assertFalse(sounds.contains(R.raw.clock_tick));
        // finishedWorkKey is saved on completion; with it set and nothing bought, the next Start
        // opens the paywall.
        assertTrue(prefs().getBoolean(AppConstants.finishedWorkKey, false));
        // Waits for the done animation to load before tapping Done.
        app.waitFor(() -> ((LottieAnimationView) app.view(R.id.animation_view_done)).getComposition() != null);
        app.click(R.id.btn_done);
        app.waitFor(() -> app.fragment() instanceof WorkoutWithLevel && app.item(R.id.scroolViewLevel, 0) != null);
        // Leaving the workout releases its last sound and its speech engine
        assertEquals(ShadowMediaPlayer.State.END, createdSounds.get(createdSounds.size() - 1).getState());
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
        tapLevel(0, R.id.btnContinue);
        app.waitFor(() -> app.fragment() instanceof SubscribeViewPager);
    }

    @Test
    public void previousAtTheFirstExerciseStaysAndTheStripJumps() throws Exception {
        startWorkout();
        // Previous during the first exercise's intro keeps exercise 0: the intro is spoken only
        // once and the player stays on item 0.
        advance(3000);
        app.click(R.id.btn_previous);
        advance(5000);
        assertEquals(Arrays.asList("Jumping jacks", "3", "2", "1", "Go!"), spoken());
        assertEquals(0, player(R.id.player_view).getCurrentMediaItemIndex());
        // Row 2 of the strip jumps straight to Squats.
        app.item(R.id.recyclerView_Exercises, 2).performClick();
        advance(2000);
        assertEquals("Squats", shownText(R.id.tv_nameExercise));
        assertEquals(2, player(R.id.player_view).getCurrentMediaItemIndex());
        // While it plays, a second tap on the strip is not taken, and the strip keeps the exercise
        app.item(R.id.recyclerView_Exercises, 1).performClick();
        advance(100);
        assertEquals("Squats", shownText(R.id.tv_nameExercise));
        assertEquals(app.main().getColor(R.color.red), ((TextView) app.item(R.id.recyclerView_Exercises, 2).findViewById(R.id.tv_nameOfExercise)).getCurrentTextColor());
        // Previous from Squats goes back one, to Crunches at item 1.
        app.click(R.id.btn_previous);
        advance(2000);
        assertEquals("Crunches", shownText(R.id.tv_nameExercise));
        assertEquals(1, player(R.id.player_view).getCurrentMediaItemIndex());
    }

    @Test
    public void pauseDuringTheRestStopsItsClockUntilResumed() throws Exception {
        startWorkout();
        // 7860 ms of intro plus 30 s of exercise bring the workout up to the rest.
        advance(7860 + 30000);
        // Starting the workout takes the clock on by a varying few hundred ms, so the rest is
        // entered here on its own clock: paused as it shows 11 s, resumed with 12 s left, the
        // rest ends 12 s later and the next name is spoken 1 s after that.
        for (int i = 0; i < 500 && !shownText(R.id.tv_seconds).equals("11"); i++) {
            // Steps of 10 ms, at most 500 of them (5 s), until the rest clock shows 11.
            advance(10);
        }
        assertEquals("11", shownText(R.id.tv_seconds));
        assertTrue(soundPlaying());
        // Pausing stops the tick sound and the video and shows the overlay.
        app.view(R.id.btn_start_stop).performClick();
        assertTrue(app.view(R.id.rl_overlay).isShown());
        assertEquals("Pausing workout.", spoken().get(spoken().size() - 1));
        assertFalse(soundPlaying());
        assertFalse(player(R.id.player_view).getPlayWhenReady());
        // 20 s spent paused leave the clock on 11.
        advance(20000);
        assertEquals("11", shownText(R.id.tv_seconds));
        app.view(R.id.btn_start_stop).performClick();
        assertFalse(app.view(R.id.rl_overlay).isShown());
        assertTrue(soundPlaying());
        assertTrue(player(R.id.player_view).getPlayWhenReady());
        // After 11.5 s the rest has not yet ended; one more second brings Great job!.
        advance(11500);
        assertEquals("Resuming workout.", spoken().get(spoken().size() - 1));
        advance(1000);
        assertEquals("Great job!", spoken().get(spoken().size() - 1));
    }

    /** From the launcher to MainActivity, then Workouts from its menu. */
    private void start() throws Exception {
        // Every media source is reported as 60 s long with no preparation delay, so the shadowed
        // players can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Static flags are reset here so that no test depends on values an earlier test changed.
        AppConstants.runCounter = 0;
        AppConstants.offlineMode = false;
        app = AppDriver.launchMain();
        app.openMenu("Workouts");
        app.waitFor(() -> app.fragment() instanceof WorkoutFragmentBeautyRecycler && app.item(R.id.listHorizontal, 0) != null);
    }

    /** The first level of the first program, from its Start button. */
    private void startWorkout() throws Exception {
        start();
        // Registered before the workout opens, so every sound the workout creates is recorded in
        // order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> createdSounds.add(shadow));
        openLevels(0);
        tapLevel(0, R.id.btnContinue);
        app.waitFor(() -> app.fragment() instanceof WorkoutsVideoFr);
    }

    private void openExercises() {
        tapLevel(0, R.id.btnShowExercises);
        app.waitFor(() -> app.fragment() instanceof WorkoutsExercisesFr && app.item(R.id.rv_exercises, 0) != null);
    }

    private void openLevels(int program) {
        app.item(R.id.listHorizontal, program).performClick();
        app.waitFor(() -> app.fragment() instanceof WorkoutWithLevel && app.item(R.id.scroolViewLevel, 0) != null);
    }

    private void tapLevel(int level, int button) {
        app.item(R.id.scroolViewLevel, level).findViewById(button).performClick();
        // Gives the tap 100 ms to take effect before the caller waits on its result.
        app.settle(100);
    }

    /** The view's text while it is shown, else "" (unlike AppDriver.text). */
    private String shownText(int id) {
        TextView view = app.view(id);
        // Returns "" for a hidden or gone view, so a name that has been hidden does not match.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private Player player(int playerView) {
        return ((PlayerView) app.view(playerView)).getPlayer();
    }

    /**
     * One string per playlist item, from its local configuration's URI, in playlist order.
     */
    private List<String> mediaUrls(int playerView) {
        Player player = player(playerView);
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < player.getMediaItemCount(); i++) {
            urls.add(player.getMediaItemAt(i).localConfiguration.uri.toString());
        }
        return urls;
    }

    /** The workout's sounds, as the app created them. */
    private final List<ShadowMediaPlayer> createdSounds = new ArrayList<>();
    /**
     * A live view: each read maps the current createdSounds to their source resource ids, so
     * sounds created later appear without copying.
     */
    private final List<Integer> sounds = new AbstractList<Integer>() {
        public Integer get(int i) {
            return createdSounds.get(i).getSourceResId();
        }

        public int size() {
            return createdSounds.size();
        }
    };

    private boolean soundPlaying() {
        // Looks only at the newest sound, so at least one sound must have been created.
        return createdSounds.get(createdSounds.size() - 1).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private List<String> spoken() {
        // The texts spoken by the newest TextToSpeech instance, in order.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }
}
