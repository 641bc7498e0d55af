package listeners;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.Day2;

/**
 * A tap on a program's card, with the card's views that the opened screen takes over.
 */
public interface WorkoutClickListener {
    void onWorkoutClick(Day2 day2, int position, ImageView image, TextView title, RelativeLayout container);
}
