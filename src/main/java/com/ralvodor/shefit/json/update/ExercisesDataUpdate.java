/*
 * Applies one exercise change record to the local Realm database. startUpdate reads the record's
 * "id" from the JSON payload. A Delete removes the matching Exercise at once, while Insert and
 * Update fetch the full exercise from the API by that id; in the callback, manipulateWithDB writes
 * it. Any other action string is ignored, and a payload that fails to parse or lacks "id" is only
 * logged.
 */
package com.ralvodor.shefit.json.update;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvodor.shefit.BaseApplication;
import com.ralvodor.shefit.json.model.Exercises;
import com.ralvodor.shefit.realm.Exercise;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExercisesDataUpdate {

    /**
     * Action strings are matched exactly against the record's action; anything else falls through
     * the switch.
     */
    private final String ACTION_TYPE_INSERT = "Insert";
    private final String ACTION_TYPE_UPDATE = "Update";
    private final String ACTION_TYPE_DELETE = "Delete";

    private Context context;
    private String action;
    private String json;
    private String timestamp;

    public ExercisesDataUpdate(Context context, String action, String json, String timestamp) {
        this.context = context;
        this.action = action;
        this.json = json;
        this.timestamp = timestamp;
    }

    public void startUpdate() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String id = jsonObject.getString("id");
            // A null action throws NullPointerException in this String switch, which the
            // JSONException catch does not handle.
            switch (action) {
                case ACTION_TYPE_DELETE:
                    deleteRecord(id);
                    break;
                case ACTION_TYPE_INSERT:
                    getData(id);
                    break;
                case ACTION_TYPE_UPDATE:
                    getData(id);
                    break;
            }
        } catch (JSONException e) {
            Log.e("TestUpdate", "JsonError ==>" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Network failures and unsuccessful or empty responses are dropped, so the local row stays as
     * it was.
     */
    private void getData(String id) {
        BaseApplication.getApiFemale().getExercise(id)
                .enqueue(new Callback<Exercises>() {
                    @Override
                    public void onResponse(@NonNull Call<Exercises> call, @NonNull Response<Exercises> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            manipulateWithDB(response.body());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Exercises> call, @NonNull Throwable t) {

                    }
                });
    }

    /**
     * Runs on the callback thread and opens its own Realm there, since Realm instances are bound
     * to the thread that opened them.
     */
    private void manipulateWithDB(Exercises exercises) {
        Realm realm = Realm.getDefaultInstance();
        String id = exercises.getId();
        realm.beginTransaction();
        try {
        // Example: an Update for id "42" with no local row finds null and creates nothing, so the
        // fetched data is discarded; only Insert creates rows.
        Exercise exercise = realm.where(Exercise.class).equalTo("id", id).findFirst();
        /* Inserting new data if ACTION_TYPE_INSERT occurs and data is null. Mean data doesn't exist in database yet. */
        if (exercise == null && action.equals(ACTION_TYPE_INSERT)) {
            exercise = realm.createObject(Exercise.class, id);
        }

        /* If current data (Even just inserted) is not null, this code will update the data. */
        if (exercise != null) {
            exercise.setName(exercises.getName());
            exercise.setThumbnail(exercises.getThumbnail());
            exercise.setImage(exercises.getImage());
            exercise.setVideo(exercises.getVideo());
            exercise.setVideoLowQ(exercises.getVideoLowQuality());
            exercise.setVideoHD(exercises.getVideoFullHd());

            // A null description leaves the stored one untouched, while the other fields are
            // overwritten even with null.
            if (exercises.getDescription() != null) {
                exercise.setDescription_(exercises.getDescription());
            }

            exercise.setBodyPartsInvolved(exercises.getBodyPartsInvolved());
            exercise.setEquipment(exercises.getEquipment());
        }

        realm.commitTransaction();
        } finally {
            // Reached only when something threw before commitTransaction; cancelling rolls back
            // partial writes before close.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    /**
     * executeTransaction commits the lookup and delete together; an id with no local row is a
     * no-op.
     */
    private void deleteRecord(String id) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                Exercise exercise = realm.where(Exercise.class).equalTo("id", id).findFirst();
                if (exercise != null) {
                    exercise.deleteFromRealm();
                }
            }
        });
        realm.close();
    }
}
