package listeners;

import models.MuscleTypeItem;

/** Told the goal the user tapped, with its 1-based position. */
public interface MuscleTypeListener {

    void onMuscleTypeSelected(MuscleTypeItem item, int position);
}
