/*
 * Writes the order of one meal within a day into Realm as a MealByDay row, then starts
 * MealsDataUpdate to fetch and store that meal's full details. It is reached from
 * NutritionDayItemsDataUpdate with an already parsed Meal, and it runs inside the caller's
 * transaction when one is open on this thread. The meal details arrive later through a network
 * callback, so the MealByDay row is written first and the Meal row follows separately.
 */
package com.ralvodor.shefit.json.update;

import android.content.Context;
import android.util.Log;

import com.ralvodor.shefit.json.model.Meal;
import com.ralvodor.shefit.realm.MealByDay;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

public class NutritionMealItemsDataUpdate {

    private Context context;
    private String json;
    private String timestamp;
    private String action;
    private final String ACTION_TYPE_INSERT = "Insert";
    private final String ACTION_TYPE_UPDATE = "Update";
    private final String ACTION_TYPE_DELETE = "Delete";

    public NutritionMealItemsDataUpdate(Context context, String action, String json, String timestamp) {
        this.context = context;
        this.action = action;
        this.json = json;
        this.timestamp = timestamp;
    }

    public void startUpdate(Meal meal) {
        JSONObject jsonObject;
        String id;

        try {
            jsonObject = new JSONObject(json);
            // The notice JSON must hold "id" even for Insert and Update, which ignore it; without
            // it nothing is written.
            id = jsonObject.getString("id");

            switch (action) {
                case ACTION_TYPE_INSERT:
                    manipulateWithDB(meal);
                    break;
                case ACTION_TYPE_UPDATE:
                    manipulateWithDB(meal);
                    break;
                case ACTION_TYPE_DELETE:
                    deleteRecord(id);
                    break;
            }
        } catch (JSONException e) {
            Log.e("TestUpdate","JsonError ==>"+e.getMessage());
            e.printStackTrace();
        }
    }

    private void manipulateWithDB (Meal jsonMeal){
        Realm realm = Realm.getDefaultInstance();
        boolean ownTransaction = !realm.isInTransaction();
        if (ownTransaction) {
            realm.beginTransaction();
        }

        String id = jsonMeal.getId();

        MealByDay mealByDay = realm.where(MealByDay.class)
                .equalTo("id",id)
                .findFirst();
        // Only Insert creates a missing row. An Update on an unknown id leaves both this row and
        // the meal details untouched, since the MealsDataUpdate call below sits inside the null
        // check.
        if (mealByDay==null&&action.equals(ACTION_TYPE_INSERT)) {
            mealByDay = realm.createObject(MealByDay.class, id);
        }

        if (mealByDay != null) {
            mealByDay.setOrder(jsonMeal.getOrder());

            // manipulateWithDB is only reached from the Insert and Update cases, so this condition
            // holds whenever it runs.
            if (!action.equals(ACTION_TYPE_DELETE)) {
                // MealsDataUpdate reads its id from the JSON it is given, so it gets a copy of the
                // notice JSON carrying jsonMeal's id. Its fetch completes in a callback after this
                // transaction has committed.
                MealsDataUpdate mealsDataUpdate = new MealsDataUpdate(context, action, jsonWithId(id), timestamp);
                mealsDataUpdate.startUpdate();
            }
        }

        if (ownTransaction) {
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Returns the notice JSON with its "id" replaced and every other key kept. For example, an
     * object with id "7" and x 1, given id "12", becomes one with id "12" and x still 1. If the
     * stored JSON cannot be parsed it is returned unchanged, so the meal fetch then uses the
     * notice's own id.
     */
    private String jsonWithId(String id) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put("id", id);
            return jsonObject.toString();
        } catch (JSONException e) {
            Log.e("TestUpdate","JsonError ==>"+e.getMessage());
            return json;
        }
    }

    private void deleteRecord(String id) {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(r -> {
            Log.e("TestUpdate","______Having data:______ \n"+r.where(MealByDay.class).findAll().toString());
            MealByDay mealByDay = r.where(MealByDay.class)
                    .equalTo("id", id)
                    .findFirst();

            if (mealByDay != null) {
                mealByDay.deleteFromRealm();
            }

            Log.e("TestUpdate","______Removing data:______ \n"+r.where(MealByDay.class).findAll().toString());
        });
        realm.close();
    }
}
