/*
 * Callback through which a click hands over its item's Meal.
 */
package com.ralvodor.shefit.fragment.nutrition.callbacks;

import app.model.Meal;

public interface NutrItemClick {
    void onItemClick(Meal partsNutrition);
}
