package com.ralvodor.shefit.fragment.nutrition.callbacks;

import com.ralvodor.shefit.realm.Meal;

/**
 * Callback for a tapped nutrition item; it receives that item's Meal.
 */
public interface NutrItemClick {
    void onItemClick(Meal partsNutrition);
}
