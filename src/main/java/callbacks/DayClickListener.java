package callbacks;

import model.DayItem;

/**
 * A tap on a day of the week plan.
 */
public interface DayClickListener {
    void onDayClick(DayItem day, int position);
}
