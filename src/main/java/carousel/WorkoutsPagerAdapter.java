/*
 * Pages one CardFragment per Day2 row, with the rows counted once when the adapter is built.
 */
package carousel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvodor.shefit.fragment.workouts.adapter.workouts_adapters.redesign_1.CardFragment;

import app.model.Day2;
import io.realm.Realm;

/**
 * One card page per program, in the programs' order; the cards rest at the given elevation.
 */
public class WorkoutsPagerAdapter extends FragmentStatePagerAdapter {

    private final float baseElevation;
    private final int count;

    public WorkoutsPagerAdapter(FragmentManager manager, float baseElevation) {
        // Only the page on screen is resumed; the kept neighbours stay started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.baseElevation = baseElevation;
        // The Realm instance is closed right after counting, so count stays fixed: rows added
        // later give no new pages until a new adapter is made.
        try (Realm realm = Realm.getDefaultInstance()) {
            count = realm.where(Day2.class).findAll().size();
        }
    }

    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public Fragment getItem(int position) {
        return CardFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return count;
    }
}
