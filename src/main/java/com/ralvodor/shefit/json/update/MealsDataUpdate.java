/*
 * Applies one change notice for a single meal to the local Realm database. startUpdate parses the
 * notice JSON for an id and then acts on it by action. Insert or Update fetches the meal from the
 * server and writes it. Delete removes the stored row at once. The fetch is asynchronous, so the
 * write in manipulateWithDB runs later in the Retrofit callback, after startUpdate has returned.
 */
package com.ralvodor.shefit.json.update;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvodor.shefit.BaseApplication;
import com.ralvodor.shefit.json.model.Meals;
import com.ralvodor.shefit.realm.Meal;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MealsDataUpdate {

    private Context context;
    private String json;
    private String timestamp;
    private String action;
    /**
     * The switch in startUpdate matches action strings exactly and case-sensitively; any other
     * value matches no case and does nothing.
     */
    private final String ACTION_TYPE_INSERT = "Insert";
    private final String ACTION_TYPE_UPDATE = "Update";
    private final String ACTION_TYPE_DELETE = "Delete";

    public MealsDataUpdate(Context context, String action, String json, String timestamp) {
        this.context = context;
        this.action = action;
        this.json = json;
        this.timestamp = timestamp;
    }

    public void startUpdate() {
        JSONObject jsonObject;
        String id;

        try {
            jsonObject = new JSONObject(json);
            // The notice must carry an "id" key for every action; without it getString throws, the
            // catch logs it and no case runs. A null action makes the String switch throw
            // NullPointerException, which is not caught here.
            id = jsonObject.getString("id");

            switch (action) {
                case ACTION_TYPE_INSERT:
                    getData(id);
                    break;
                case ACTION_TYPE_UPDATE:
                    getData(id);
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

    private void getData(String id) {
        BaseApplication.getApiFemale().getMeal(id).enqueue(new Callback<Meals>() {
            @Override
            public void onResponse(@NonNull Call<Meals> call, @NonNull Response<Meals> response) {
                // An unsuccessful status or an empty body leaves the database unchanged, as a
                // network failure in onFailure does, and nothing retries.
                if (response.isSuccessful() && response.body() != null) {
                    manipulateWithDB(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Meals> call, @NonNull Throwable t) {

            }
        });
    }

    private void manipulateWithDB (Meals jsonMeal){
        Realm realm = Realm.getDefaultInstance();

        String id = jsonMeal.getId();
        realm.beginTransaction();
        try {

        Meal meal = realm.where(Meal.class)
                .equalTo("id",id)
                .findFirst();
        // A row is only created for Insert, so an Update for an id with no stored row writes
        // nothing. An Insert for an id that already exists overwrites that row's fields.
        if (meal==null&&action.equals(ACTION_TYPE_INSERT)) {
            meal = realm.createObject(Meal.class, id);
        }

        if (meal != null) {
            Log.e("TestUpdate","NOT NULL");
            meal.setName(jsonMeal.getName());
            meal.setIngredients(jsonMeal.getIngredients());
            meal.setSteps(jsonMeal.getSteps());
            meal.setImage(jsonMeal.getImage());
        }

        Log.e("TestUpdate","______Adding data:______ \n"+realm.where(Meal.class).findAll().toString());
        realm.commitTransaction();
        } finally {
            // After a successful commit no transaction is open, so this cancel runs only when a
            // step above threw, rolling back partial writes before the instance is closed.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    private void deleteRecord(String id) {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(r -> {
            Log.e("TestUpdate","______Having data:______ \n"+r.where(Meal.class).findAll().toString());
            Meal meal = r.where(Meal.class)
                    .equalTo("id", id)
                    .findFirst();

            if (meal != null) {
                meal.deleteFromRealm();
            }

            Log.e("TestUpdate","______Removing data:______ \n"+r.where(Meal.class).findAll().toString());
        });
        // Releases the instance taken above. executeTransaction commits by itself, or cancels and
        // rethrows on an exception, and then this line is not reached.
        realm.close();
    }
}
