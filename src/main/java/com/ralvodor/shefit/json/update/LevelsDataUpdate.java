/*
 * Applies one workout level change record to the local Realm database. startUpdate reads "id" from
 * the JSON payload, and Delete removes the matching WorkoutLevel immediately. Insert or Update
 * fetch that level from the API by id and hand it to manipulateWithDB in the callback. Other
 * action strings are ignored, and a payload that does not parse or lacks "id" is only logged.
 */
package com.ralvodor.shefit.json.update;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvodor.shefit.BaseApplication;
import com.ralvodor.shefit.json.model.Levels;
import com.ralvodor.shefit.realm.WorkoutLevel;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LevelsDataUpdate {

    private final String ACTION_TYPE_INSERT = "Insert";
    private final String ACTION_TYPE_UPDATE = "Update";
    private final String ACTION_TYPE_DELETE = "Delete";

    private Context context;
    private String action;
    private String json;
    private String timestamp;

    public LevelsDataUpdate(Context context, String action, String json, String timestamp) {
        this.context = context;
        this.action = action;
        this.json = json;
        this.timestamp = timestamp;
    }

    public void startUpdate() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String id = jsonObject.getString("id");
            // A null action throws NullPointerException from this String switch, outside the
            // JSONException catch.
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
     * The id string is passed to the API unchanged; failures and empty or unsuccessful responses
     * leave the local data as it was.
     */
    private void getData(String id) {
        BaseApplication.getApiFemale().getLevel(id)
                .enqueue(new Callback<Levels>() {
                    @Override
                    public void onResponse(@NonNull Call<Levels> call, @NonNull Response<Levels> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            manipulateWithDB(response.body());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Levels> call, @NonNull Throwable t) {

                    }
                });
    }

    /**
     * Each call opens a Realm on the callback thread and closes it in finally, since Realm
     * instances must stay on the thread that opened them.
     */
    private void manipulateWithDB(Levels levels) {
        Realm realm = Realm.getDefaultInstance();
        String id = levels.getId();
        realm.beginTransaction();
        try {
        WorkoutLevel workoutLevel = realm
                .where(WorkoutLevel.class)
                .equalTo("id", id)
                .findFirst();

        /* Inserting new data if ACTION_TYPE_INSERT occurs and data is null. Mean data doesn't exist in database yet. */
        if (workoutLevel == null && action.equals(ACTION_TYPE_INSERT)) {
            // Only Insert creates a missing row; for example, an Update for id "3" with no stored
            // level writes nothing.
            workoutLevel = realm.createObject(WorkoutLevel.class, id);
        }

        /* If current data (Even just inserted) is not null, this code will update the data. */
        if (workoutLevel != null) {
            Log.e("TestUpdate", "NOT NULL");
            // The name is overwritten even if null, while a null description keeps the stored
            // description.
            workoutLevel.setName(levels.getName());

            if (levels.getDescription() != null) {
                workoutLevel.setDescription_(levels.getDescription());
            }
        }

        // Dumps all levels, including this transaction's uncommitted change, before commit.
        Log.e("TestUpdate", "______Adding data:______ \n" +
                realm
                        .where(WorkoutLevel.class)
                        .findAll()
                        .toString());

        realm.commitTransaction();
        } finally {
            // Only true when an exception skipped commitTransaction; cancelling discards the
            // partial write.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    private void deleteRecord(String id) {
        Realm realm = Realm.getDefaultInstance();
        // executeTransaction commits on success and cancels if the block throws.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Lookup, delete and the two log dumps run in one transaction; an unknown id
                // deletes nothing, so the dumps match.
                Log.e("TestUpdate", "______Having data:______ \n" +
                        realm.where(WorkoutLevel.class)
                                .findAll()
                                .toString());

                WorkoutLevel workoutLevel =
                        realm.where(WorkoutLevel.class)
                                .equalTo("id", id).findFirst();

                if (workoutLevel != null) {
                    workoutLevel.deleteFromRealm();
                }

                Log.e("TestUpdate", "______Removing data:______ \n" +
                        realm.where(WorkoutLevel.class)
                                .findAll()
                                .toString());
            }
        });
        realm.close();
    }
}
