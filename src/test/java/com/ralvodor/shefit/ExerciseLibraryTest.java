package com.ralvodor.shefit;

import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.helpers.AppConstants;
import prefs.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The exercise library, from the menu on the content server's data: the sections in a grid with
 * their headers, the search over every section, the recent searches as tags, and an exercise's
 * details.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseLibraryTest {

    private AppDriver app;

    @Test
    public void libraryShowsTheSectionsAndAnExerciseOpensItsDetails() throws Exception {
        start();
        assertEquals(16, grid().getAdapter().getItemCount());
        assertTrue(app.texts().containsAll(Arrays.asList("Legs and glutes", "4 EXERCISES", "Squats", "Lunges")));
        item(2).performClick();
        app.waitFor(() -> screen() instanceof ExerciseDetailsFragment);
        assertEquals("Lunges", ((TextView) screen().requireView().findViewById(R.id.nameExercise)).getText().toString());
        assertEquals(Arrays.asList("Lunges"), SHArraylist.getArrayList(main(), "tags_list"));
    }

    @Test
    public void typingFiltersEverySection() throws Exception {
        start();
        search().setQuery("CK", false);
        app.settle(100);
        // Donkey kicks (legs and glutes) and Jumping jacks (cardio); the other sections hide
        assertEquals(4, grid().getAdapter().getItemCount());
        assertEquals(Arrays.asList("Legs and glutes", "1 EXERCISES", "Donkey kicks"), gridTexts().subList(0, 3));
        grid().scrollToPosition(3);
        app.settle(100);
        assertEquals("Cardio", ((TextView) item(2).findViewById(R.id.nameSection)).getText().toString());
        assertEquals("Jumping jacks", ((TextView) item(3).findViewById(R.id.nameExercise)).getText().toString());
        search().setQuery("", false);
        app.settle(100);
        assertEquals(16, grid().getAdapter().getItemCount());
    }

    @Test
    public void recentSearchesKeepTheNewestNineAndATagFillsTheSearch() throws Exception {
        start();
        ExerciseListFragment library = (ExerciseListFragment) screen();
        List<String> names = Arrays.asList("Squats", "Lunges", "Plank", "Crunches", "Superman", "Push-ups", "Tricep dips",
                "High knees", "Glute bridge", "Squats", "Donkey kicks", "Mountain climbers");
        for (String name : names) library.saveTag(name);
        List<String> kept = Arrays.asList("Mountain climbers", "Donkey kicks", "Squats", "Glute bridge", "High knees",
                "Tricep dips", "Push-ups", "Superman", "Crunches");
        assertEquals(kept, SHArraylist.getArrayList(main(), "tags_list"));

        openMenu("Exercises");
        TagView tags = screen().requireView().findViewById(R.id.tag_group);
        search().setIconified(false);
        app.settle(100);
        assertTrue(tags.isShown());
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) chips.add(((TextView) tags.getChildAt(i)).getText().toString());
        assertEquals(kept, chips);
        tags.getChildAt(2).performClick();
        app.settle(100);
        assertEquals("Squats", search().getQuery().toString());
        assertEquals(Arrays.asList("Legs and glutes", "1 EXERCISES", "Squats"), gridTexts());
        assertTrue(!tags.isShown());
    }

    /** From the launcher to MainActivity, then the exercises from its menu. */
    private void start() throws Exception {
        AppConstants.ttsEnabled = false;
        AppConstants.runCounter = 0;
        AppDriver.server();
        new PreferenceStore(RuntimeEnvironment.getApplication()).putBoolean(SplashScreen.KEY_PROFILE_DONE, true);
        app = new AppDriver();
        app.launch();
        app.waitFor(() -> app.showing(MainActivity.class));
        openMenu("Exercises");
    }

    private void openMenu(String label) {
        Fragment before = screen();
        main().openMenu();
        ViewGroup menu = main().findViewById(R.id.menu_list);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(label)) menu.getChildAt(i).performClick();
        }
        app.waitFor(() -> screen() != before && screen() instanceof ExerciseListFragment && item(2) != null);
    }

    private SearchView search() {
        return screen().requireView().findViewById(R.id.action_search);
    }

    private RecyclerView grid() {
        return screen().requireView().findViewById(R.id.listExercise);
    }

    private View item(int position) {
        RecyclerView.ViewHolder holder = grid().findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The texts of the rows on the screen, in order. */
    private List<String> gridTexts() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid().getChildCount(); i++) {
            for (int id : new int[]{R.id.nameSection, R.id.sizeExercise, R.id.nameExercise}) {
                TextView text = grid().getChildAt(i).findViewById(id);
                if (text != null) texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private MainActivity main() {
        return (MainActivity) app.activity();
    }

    private Fragment screen() {
        return main().getSupportFragmentManager().findFragmentById(R.id.root_fragment);
    }
}
