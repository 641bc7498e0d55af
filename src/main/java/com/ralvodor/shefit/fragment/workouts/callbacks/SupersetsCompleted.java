package com.ralvodor.shefit.fragment.workouts.callbacks;

import com.ralvodor.shefit.json.model.Supersets;

import java.util.List;

/**
 * Receives the complete list of Supersets once the JSON has been received.
 */
public interface SupersetsCompleted {
    public void isCompletedReceivingJson(List<Supersets> listSupersets);
}
