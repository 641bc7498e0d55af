/*
 * Contract for sections that narrow their contents by a text query, implemented by
 * ExerciseSectionAdapter.
 */
package com.ralvodor.shefit.fragment.exercises.callbacks;

public interface FilterableSection {
    void filter(String text);
}
