/*
 * Applies a change notice for one superset. Insert or Update fetches it from the server and
 * rewrites the stored row, while Delete removes the row by the notice's id. The fetched superset
 * lists its workouts by id, and the write links it to the Workout rows already stored locally, in
 * the server's order. Workouts not yet stored are left out of the link rather than created, so the
 * result depends on those Workout rows having been written before this update runs.
 */
package com.ralvodor.shefit.json.update;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvodor.shefit.BaseApplication;
import com.ralvodor.shefit.json.model.Supersets;
import com.ralvodor.shefit.json.model.Workouts;
import com.ralvodor.shefit.realm.Superset;
import com.ralvodor.shefit.realm.Workout;

import io.realm.Realm;
import io.realm.RealmList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupersetsDataUpdate {

    private Context context;
    private String json;
    private String timestamp;
    private String action;
    private final String ACTION_TYPE_INSERT = "Insert";
    private final String ACTION_TYPE_UPDATE = "Update";
    private final String ACTION_TYPE_DELETE = "Delete";

    public SupersetsDataUpdate(Context context, String action, String json, String timestamp) {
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
                    // Insert and Update both fetch; the action only matters later, when the stored
                    // row is missing.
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
        BaseApplication.getApiFemale().getSuperset(id).enqueue(new Callback<Supersets>() {
            @Override
            public void onResponse(@NonNull Call<Supersets> call, @NonNull Response<Supersets> response) {
                if (response.isSuccessful() && response.body() != null) {
                    manipulateWithDB(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Supersets> call, @NonNull Throwable t) {

            }
        });
    }

    private void manipulateWithDB (Supersets jsonSuperset){
        Realm realm = Realm.getDefaultInstance();

        String id = jsonSuperset.getId();
        // The list is built outside any Realm and filled with managed Workout rows inside the
        // transaction below. It is attached to the superset only through setWorkouts.
        RealmList<Workout> workouts = new RealmList<>();
        realm.beginTransaction();
        try {

        Superset superset = realm.where(Superset.class)
                .equalTo("id",id)
                .findFirst();
        // Only Insert creates a missing row. On an Update for an unknown id the workouts are still
        // looked up, but the list is then discarded.
        if (superset==null&&action.equals(ACTION_TYPE_INSERT)) {
            superset = realm.createObject(Superset.class, id);
        }

        // Workouts are looked up in the order the server sends them, and keep that order. An id
        // with no local Workout row gives null from findFirst and is skipped.
        for (int i=0;i<jsonSuperset.getWorkouts().size();i++) {
            Workout workout = realm.where(Workout.class)
                    .equalTo("id",((Workouts) jsonSuperset.getWorkouts().get(i)).getId())
                    .findFirst();
            if (workout != null) {
                workouts.add(workout);
            }
        }

        if (superset != null) {
            Log.e("TestUpdate","NOT NULL");
            superset.setName(jsonSuperset.getName());
            // A null description keeps the stored one, while name and image are passed to their
            // setters as they come, null included.
            if (jsonSuperset.getDescription()!=null) {
                superset.setDescription_(jsonSuperset.getDescription());
            }
            superset.setImage(jsonSuperset.getImage());
            superset.setOrder(jsonSuperset.getOrder());
            // The link list is replaced as a whole, so workouts dropped from the server's list are
            // unlinked. An empty server list leaves the superset with no workouts.
            superset.setWorkouts(workouts);
        }

        Log.e("TestUpdate","______Adding data:______ \n"+realm.where(Superset.class).findAll().toString());
        realm.commitTransaction();
        } finally {
            // Reached only after an exception above, since a commit closes the transaction;
            // cancelling discards the superset changes before close.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    private void deleteRecord(String id) {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(r -> {
            Log.e("TestUpdate","______Having data:______ \n"+r.where(Superset.class).findAll().toString());
            Superset superset = r.where(Superset.class)
                    .equalTo("id", id)
                    .findFirst();

            if (superset != null) {
                superset.deleteFromRealm();
            }

            Log.e("TestUpdate","______Removing data:______ \n"+r.where(Superset.class).findAll().toString());
        });
        // Releases the instance from getDefaultInstance. The delete touches only the Superset row,
        // and the Workout rows it linked stay stored.
        realm.close();
    }
}
