/*
 * Routes each downloaded change record to the updater for its table. start walks the list in order
 * and hands each record's type, action, JSON payload and creation timestamp to
 * decideWhichTableNeedsUpdate. That method picks an updater class by exact type string, builds it
 * with the shared Context and calls startUpdate at once. Records whose type matches no case are
 * skipped without logging. Updaters that fetch data enqueue network calls, so start can return
 * before their database writes happen.
 */
package com.ralvodor.shefit.json;

import android.content.Context;

import com.ralvodor.shefit.json.model.Updates;
import com.ralvodor.shefit.json.update.CategoriesDataUpdate;
import com.ralvodor.shefit.json.update.ExercisesDataUpdate;
import com.ralvodor.shefit.json.update.LanguagesDataUpdate;
import com.ralvodor.shefit.json.update.LevelsDataUpdate;
import com.ralvodor.shefit.json.update.LocalizationsDataUpdate;
import com.ralvodor.shefit.json.update.MealsDataUpdate;
import com.ralvodor.shefit.json.update.NutritionPlansDataUpdate;
import com.ralvodor.shefit.json.update.SupersetsDataUpdate;
import com.ralvodor.shefit.json.update.WorkoutItemsDataUpdate;
import com.ralvodor.shefit.json.update.WorkoutsDataUpdate;

import java.util.ArrayList;

/**
 * Holds no per-record state, so one instance can process several lists.
 */
class ExecuteUpdate {

    /**
     * Type strings are compared case-sensitively with Updates.getType; localization records arrive
     * with the type "Translation".
     */
    private final String TYPE_SUPERSETS = "Superset";
    private final String TYPE_CATEGORIES = "Category";
    private final String TYPE_WORKOUTS = "Workout";
    private final String TYPE_WORKOUT_ITEM = "WorkoutItem";
    private final String TYPE_EXERCISES = "Exercise";
    private final String TYPE_NUTRITION_PLANS = "NutritionPlan";
    private final String TYPE_NUTRITION_DAY_ITEM = "NutritionDayItem";
    private final String TYPE_LEVELS = "Level";
    private final String TYPE_MEALS = "Meal";
    private final String TYPE_LANGUAGES = "Language";
    private final String TYPE_LOCALIZATIONS = "Translation";

    /**
     * Passed unchanged to every updater constructed in the switch.
     */
    private Context context;

    public ExecuteUpdate(Context context) {
        this.context = context;
    }

    /**
     * Processes records one by one in list order; a null list throws NullPointerException, and an
     * empty list does nothing.
     */
    public void start(ArrayList<Updates> updates) {
        for (Updates update : updates) {
            decideWhichTableNeedsUpdate(
                    update.getType(),
                    update.getAction(),
                    update.getJson(),
                    update.getCreatedAt()
            );
        }
    }

    /**
     * A String switch on a null type throws NullPointerException. For example, type "Exercise"
     * with action "Delete" builds ExercisesDataUpdate, which removes the row right away instead of
     * fetching anything.
     */
    private void decideWhichTableNeedsUpdate(String type, String action, String json, String timestamp) {
        switch (type) {
            case TYPE_SUPERSETS:
                new SupersetsDataUpdate(context, action, json, timestamp)
                        .startUpdate();

                break;
            case TYPE_CATEGORIES:
                new CategoriesDataUpdate(context, action, json, timestamp)
                        .startUpdate();

                break;
            case TYPE_WORKOUTS:
                new WorkoutsDataUpdate(context, action, json, timestamp)
                        .startUpdate();

                break;
            case TYPE_WORKOUT_ITEM:
                new WorkoutItemsDataUpdate(context, action, json, timestamp)
                        .startUpdate();

                break;
            case TYPE_EXERCISES:
                new ExercisesDataUpdate(context, action, json, timestamp)
                        .startUpdate();

                break;
            case TYPE_NUTRITION_PLANS:
                new NutritionPlansDataUpdate(context, action, json, timestamp)
                        .startUpdate();

                break;
            case TYPE_LEVELS:
                new LevelsDataUpdate(context, action, json, timestamp)
                        .startUpdate();

                break;
            case TYPE_MEALS:
                new MealsDataUpdate(context, action, json, timestamp)
                        .startUpdate();

                break;
            case TYPE_LANGUAGES:
                new LanguagesDataUpdate(context, action, json, timestamp)
                        .startUpdate();

                break;
            case TYPE_LOCALIZATIONS:
                new LocalizationsDataUpdate(context, action, json, timestamp)
                        .startUpdate();

                break;
            case TYPE_NUTRITION_DAY_ITEM:
                // Nutrition day items are not handled.
                break;
        }
    }
}
