/*
 * Applies a change notice for one nutrition plan and, through the day and meal updaters, for its
 * whole tree. For Insert or Update it fetches the plan by the notice's id. In one transaction it
 * then writes the plan fields and passes each day to NutritionDayItemsDataUpdate, which passes
 * each meal on in turn. All those Realm writes share this transaction because they run on the same
 * thread and find it open. The meal details fetched further down arrive in later callbacks, after
 * this commit, and Delete removes only the plan row.
 */
package com.ralvodor.shefit.json.update;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvodor.shefit.BaseApplication;
import com.ralvodor.shefit.json.model.Day;
import com.ralvodor.shefit.json.model.NutritionPlans;
import com.ralvodor.shefit.realm.NutritionPlan;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NutritionPlansDataUpdate {

    private Context context;
    private String json;
    private String timestamp;
    private String action;
    private final String ACTION_TYPE_INSERT = "Insert";
    private final String ACTION_TYPE_UPDATE = "Update";
    private final String ACTION_TYPE_DELETE = "Delete";

    public NutritionPlansDataUpdate(Context context, String action, String json, String timestamp) {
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
            id = jsonObject.getString("id");

            switch (action) {
                case ACTION_TYPE_INSERT:
                    // The write happens later in the Retrofit callback, which on Android is
                    // delivered to the main thread, so the Realm instance used there belongs to
                    // the main thread.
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
        BaseApplication.getApiFemale().getNutritionPlan(id).enqueue(new Callback<NutritionPlans>() {
            @Override
            public void onResponse(@NonNull Call<NutritionPlans> call, @NonNull Response<NutritionPlans> response) {
                if (response.isSuccessful() && response.body() != null) {
                    manipulateWithDB(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<NutritionPlans> call, @NonNull Throwable t) {

            }
        });
    }

    private void manipulateWithDB (NutritionPlans jsonNutritionPlan){
        Realm realm = Realm.getDefaultInstance();

        String id = jsonNutritionPlan.getId();
        realm.beginTransaction();
        try {

        NutritionPlan nutritionPlan = realm.where(NutritionPlan.class)
                .equalTo("id",id)
                .findFirst();
        // Only Insert creates a missing plan. An Update for an unknown id drops the fetched data,
        // days included, since the day loop sits inside the null check.
        if (nutritionPlan==null&&action.equals(ACTION_TYPE_INSERT)) {
            nutritionPlan = realm.createObject(NutritionPlan.class, id);
        }

        if (nutritionPlan != null) {
            nutritionPlan.setName(jsonNutritionPlan.getName());
            nutritionPlan.setImage(jsonNutritionPlan.getImage());
            nutritionPlan.setDescription_(jsonNutritionPlan.getDescription());
            // A non-numeric order string throws NumberFormatException; the finally block then
            // cancels the transaction, rolling back this plan and any days already written.
            nutritionPlan.setOrder(Integer.parseInt(jsonNutritionPlan.getOrder()));
            if (!action.equals(ACTION_TYPE_DELETE)) {
                for (int i = 0; i < jsonNutritionPlan.getDays().size(); i++) {
                    // Each day gets the plan's notice JSON unchanged, so the day and meal updaters
                    // read the plan's id from it. Their Insert and Update paths ignore that id and
                    // use the Day and Meal objects instead.
                    NutritionDayItemsDataUpdate nutritionDayItemsDataUpdate = new NutritionDayItemsDataUpdate(context, action, json, timestamp);
                    nutritionDayItemsDataUpdate.startUpdate((Day) jsonNutritionPlan.getDays().get(i));
                }
            }
        }

        realm.commitTransaction();
        } finally {
            // This is true only if a step above threw, since a commit closes the transaction. The
            // cancel then discards every write made for the plan, its days and their meals.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    private void deleteRecord(String id) {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(r -> {
            Log.e("TestUpdate","______Having data:______ \n"+r.where(NutritionPlan.class).findAll().toString());
            NutritionPlan nutritionPlan = r.where(NutritionPlan.class)
                    .equalTo("id", id)
                    .findFirst();

            if (nutritionPlan != null) {
                nutritionPlan.deleteFromRealm();
            }

            Log.e("TestUpdate","______Removing data:______ \n"+r.where(NutritionPlan.class).findAll().toString());
        });
        realm.close();
    }
}
