/*
 * Each test begins with start(), which sets two static values, launches into MainActivity through
 * AppDriver and opens the library from the side menu. Results are read from the screen through the
 * shared app driver, and the recent searches are read from the list stored under tags_list. The
 * grid mixes header rows, which hold a section's name and count, with exercise rows. Row positions
 * in these tests count both kinds.
 */
package com.ralvodor.shefit;

import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cunoraz.tagview.TagView;
import com.ralvodor.shefit.fragment.exercises.ExerciseDetailsFragment;
import com.ralvodor.shefit.fragment.exercises.ExerciseListFragment;
import com.ralvodor.shefit.fragment.exercises.util.SHArraylist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.helpers.AppConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The exercise library, from the menu on the content server's data: the sections in a grid with
 * their headers, the search over every section, the recent searches as tags, and an exercise's
 * details.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseLibraryTest {

    /**
     * start() sets this anew for each test, and every helper reads the current screen through it.
     */
    private AppDriver app;

    @Test
    public void libraryShowsTheSectionsAndAnExerciseOpensItsDetails() throws Exception {
        start();
        assertEquals("Exercises", app.text(R.id.nameFragment));
        // The adapter count includes the section headers. The filtered case below shows this: two
        // sections with one exercise each give 4 items.
        assertEquals(16, grid().getAdapter().getItemCount());
        // The texts of all visible text views are collected, so containsAll checks presence only
        // and ignores order.
        assertTrue(app.texts().containsAll(Arrays.asList("Legs and glutes", "4 EXERCISES", "Squats", "Lunges")));
        // The header is at 0 and Squats at 1, so position 2 is the Lunges row that is asserted
        // after the tap.
        app.item(R.id.listExercise, 2).performClick();
        app.waitFor(() -> app.fragment() instanceof ExerciseDetailsFragment);
        assertEquals("Lunges", app.text(R.id.nameExercise));
        // Opening an exercise also saves its name as a recent search.
        assertEquals(Arrays.asList("Lunges"), SHArraylist.getArrayList(app.main(), "tags_list"));
    }

    @Test
    public void typingFiltersEverySection() throws Exception {
        start();
        // With submit set to false, the query filters as it is typed. The match ignores case,
        // since "CK" finds the lowercase "ck" in both names.
        search().setQuery("CK", false);
        app.settle(100);
        // Donkey kicks (legs and glutes) and Jumping jacks (cardio); the other sections hide
        assertEquals(4, grid().getAdapter().getItemCount());
        assertEquals(Arrays.asList("Legs and glutes", "1 EXERCISES", "Donkey kicks"), gridTexts().subList(0, 3));
        // item() only finds rows that are laid out, so the grid is scrolled to the last position
        // before rows 2 and 3 are read.
        grid().scrollToPosition(3);
        app.settle(100);
        assertEquals("Cardio", ((TextView) app.item(R.id.listExercise, 2).findViewById(R.id.nameSection)).getText().toString());
        assertEquals("Jumping jacks", ((TextView) app.item(R.id.listExercise, 3).findViewById(R.id.nameExercise)).getText().toString());
        search().setQuery("", false);
        app.settle(100);
        assertEquals(16, grid().getAdapter().getItemCount());
    }

    @Test
    public void recentSearchesKeepTheNewestNineAndATagFillsTheSearch() throws Exception {
        start();
        ExerciseListFragment library = (ExerciseListFragment) app.fragment();
        List<String> names = Arrays.asList("Squats", "Lunges", "Plank", "Crunches", "Superman", "Push-ups", "Tricep dips",
                "High knees", "Glute bridge", "Squats", "Donkey kicks", "Mountain climbers");
        // There are twelve saves, and Squats is saved twice.
        for (String name : names) library.saveTag(name);
        // The list keeps the newest first and has no duplicates: the second Squats moves that name
        // forward instead of adding it again. That leaves 11 distinct names, and keeping nine
        // drops the two oldest, Plank and Lunges.
        List<String> kept = Arrays.asList("Mountain climbers", "Donkey kicks", "Squats", "Glute bridge", "High knees",
                "Tricep dips", "Push-ups", "Superman", "Crunches");
        assertEquals(kept, SHArraylist.getArrayList(app.main(), "tags_list"));

        // The library is reopened so that a new fragment is built after the list was stored.
        openLibrary();
        TagView tags = app.view(R.id.tag_group);
        // Expanding the search view is what brings up the tag bar.
        search().setIconified(false);
        app.settle(100);
        assertTrue(tags.isShown());
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) chips.add(((TextView) tags.getChildAt(i)).getText().toString());
        assertEquals(kept, chips);
        // Chip 2 is Squats in the kept order. Tapping it fills the query, filters the grid down to
        // that one section and hides the bar.
        tags.getChildAt(2).performClick();
        app.settle(100);
        assertEquals("Squats", search().getQuery().toString());
        assertEquals(Arrays.asList("Legs and glutes", "1 EXERCISES", "Squats"), gridTexts());
        assertTrue(!tags.isShown());
    }

    /** From the launcher to MainActivity, then the exercises from its menu. */
    private void start() throws Exception {
        // These static values are set before launch, so each test starts the app from the same
        // settings.
        AppConstants.ttsEnabled = false;
        AppConstants.runCounter = 0;
        app = AppDriver.launchMain();
        openLibrary();
    }

    private void openLibrary() {
        Fragment before = app.fragment();
        app.openMenu("Exercises");
        // The wait needs a different fragment instance, because on reopening the old list fragment
        // is still current. It also needs row 2 to be laid out, since the tests tap or read it.
        app.waitFor(() -> app.fragment() != before && app.fragment() instanceof ExerciseListFragment && app.item(R.id.listExercise, 2) != null);
    }

    private SearchView search() {
        return app.view(R.id.action_search);
    }

    private RecyclerView grid() {
        return app.view(R.id.listExercise);
    }

    /** The texts of the rows on the screen, in order. */
    private List<String> gridTexts() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid().getChildCount(); i++) {
            // A header row carries the name and count, and an exercise row carries the name. Any
            // id that a row lacks is skipped, which gives one flat list in screen order.
            for (int id : new int[]{R.id.nameSection, R.id.sizeExercise, R.id.nameExercise}) {
                TextView text = grid().getChildAt(i).findViewById(id);
                if (text != null) texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
