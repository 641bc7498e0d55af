/*
 * Writes one nutrition day from an already parsed Day object into Realm, then hands each of its
 * meals to NutritionMealItemsDataUpdate with the same action, notice JSON and timestamp. Unlike
 * the fetching updaters it makes no network call, because the caller supplies the Day. When the
 * caller already holds an open transaction on this thread, the day and all its meals are written
 * inside it and the caller commits them.
 */
package com.ralvodor.shefit.json.update;

import android.content.Context;
import android.util.Log;

import com.ralvodor.shefit.json.model.Day;
import com.ralvodor.shefit.json.model.Meal;
import com.ralvodor.shefit.realm.NutritionDay;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

public class NutritionDayItemsDataUpdate {

    private Context context;
    private String json;
    private String timestamp;
    private String action;
    private final String ACTION_TYPE_INSERT = "Insert";
    private final String ACTION_TYPE_UPDATE = "Update";
    private final String ACTION_TYPE_DELETE = "Delete";

    public NutritionDayItemsDataUpdate(Context context, String action, String json, String timestamp) {
        this.context = context;
        this.action = action;
        this.json = json;
        this.timestamp = timestamp;
    }

    public void startUpdate(Day day) {
        JSONObject jsonObject;
        String id;

        try {
            jsonObject = new JSONObject(json);
            // The id is read for every action, though only the Delete path uses it, so a notice
            // without "id" skips all writes. Delete removes the row keyed by the notice's own id,
            // not the Day's.
            id = jsonObject.getString("id");

            switch (action) {
                case ACTION_TYPE_INSERT:
                    manipulateWithDB(day);
                    break;
                case ACTION_TYPE_UPDATE:
                    manipulateWithDB(day);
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

    private void manipulateWithDB (Day jsonDay){
        Realm realm = Realm.getDefaultInstance();
        // Realm.getDefaultInstance on a thread that already has an open instance returns that
        // cached instance. This flag is therefore false when NutritionPlansDataUpdate calls in
        // from inside its transaction; committing here would end the caller's transaction early.
        boolean ownTransaction = !realm.isInTransaction();
        if (ownTransaction) {
            realm.beginTransaction();
        }

        String id = jsonDay.getId();

        NutritionDay nutritionDay = realm.where(NutritionDay.class)
                .equalTo("id",id)
                .findFirst();
        if (nutritionDay==null&&action.equals(ACTION_TYPE_INSERT)) {
            nutritionDay = realm.createObject(NutritionDay.class, id);
        }

        if (nutritionDay != null) {
            nutritionDay.setNumber(jsonDay.getNumber());
            // The order arrives as a String and is parsed; a non-numeric value throws
            // NumberFormatException, which nothing here catches.
            nutritionDay.setOrder(Integer.parseInt(jsonDay.getOrder()));

            // Each meal goes through a fresh updater that re-parses the notice JSON. Those meal
            // writes join this transaction before the commit below.
            for (int i=0;i<jsonDay.getMeals().size();i++) {
                new NutritionMealItemsDataUpdate(context, action, json, timestamp).startUpdate((Meal) jsonDay.getMeals().get(i));
            }
        }

        if (ownTransaction) {
            realm.commitTransaction();
        }
        realm.close();
    }

    private void deleteRecord(String id) {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(r -> {
            Log.e("TestUpdate","______Having data:______ \n"+r.where(NutritionDay.class).findAll().toString());
            NutritionDay nutritionDay = r.where(NutritionDay.class)
                    .equalTo("id", id)
                    .findFirst();

            if (nutritionDay!= null) {
                nutritionDay.deleteFromRealm();
            }

            Log.e("TestUpdate","______Removing data:______ \n"+r.where(NutritionDay.class).findAll().toString());
        });
        realm.close();
    }
}
