/*
 * Shows each level of one program as a centered text page in a ViewPager. Pages are built on
 * demand from the workout list taken at construction and are removed from the container when the
 * pager destroys them.
 */
package pager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import app.helpers.LocalizedStrings;
import app.model.Day2;
import app.model.Workout2;

/**
 * The levels of one program's card, a page each: the workout's name, level and length.
 */
public class CardPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<Workout2> workouts;

    public CardPagerAdapter(Context context, List<Day2> programs, int position) {
        this.context = context;
        // The position must be a valid index into programs, or List.get throws here.
        this.workouts = programs.get(position).getWorkouts();
    }

    @Override
    public int getCount() {
        // A program with no workout list gives zero pages rather than failing.
        return workouts == null ? 0 : workouts.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Workout2 workout = workouts.get(position);
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        // A page reads, for example, the translated name, a line break, then the translated level
        // id, a dot and "30 min" for a duration of 30.
        page.setText(LocalizedStrings.translate(workout.getName()) + "\n"
                + LocalizedStrings.translate(workout.getLevel().getId()) + " · " + workout.getDuration() + " min");
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == page;
    }
}
