/*
 * Fetches one workout item, identified by a workout id and an item id, and passes it with the
 * UpdateCallback to the SummaryVisitor. Both ids are saved in fields before the asynchronous call,
 * so that onSeed can replay the request after a 401 has sent this object to
 * AuthHelper.refreshToken. A 200 with a body reaches the visitor; other codes, a null body and
 * failures are only logged.
 */
package app.sync2;

import android.util.Log;

import auth.AuthHelper;
import prefs.PreferenceStore;
import auth.SeedCallback;

import callbacks.UpdateCallback;

import com.ralvodor.shefit.BaseApplication;

import app.helpers.AppConstants;

import app.model.WorkoutItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import visitors.SummaryVisitor;

public class WorkoutItemUpdater implements SeedCallback {
    private UpdateCallback callback;
    private SeedCallback self;
    private PreferenceStore session;
    private SummaryVisitor workoutItemRepo;
    private String workoutId;
    private String itemId;

    public WorkoutItemUpdater(PreferenceStore session,
                              UpdateCallback callback,
                              SummaryVisitor workoutItemRepo) {
        this.session = session;
        this.workoutItemRepo = workoutItemRepo;
        this.callback = callback;
        this.self = this;
    }


    public void updateWorkoutItem(String workoutId, String itemId) {
        this.workoutId = workoutId;
        // Both ids must be stored because onSeed rebuilds the request from these fields.
        this.itemId=itemId;
        String token = session.getString(AppConstants.accessTokenKey);
        Log.e("UpdateWorkoutItem", "Workout idKey==>" + workoutId);

        // The API method receives itemId before workoutId, the reverse of this method's parameter
        // order.
        BaseApplication.getApiService().getWorkoutItem(token,itemId, workoutId).enqueue(new Callback<WorkoutItem>() {

            @Override
            public void onResponse(Call<WorkoutItem> call, Response<WorkoutItem> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        workoutItemRepo.visit(response.body(), callback);
                    }
                } else {
                    if (response.code() == 401) {
                        AuthHelper.refreshToken(session, self);
                    }
                }
            }

            @Override
            public void onFailure(Call<WorkoutItem> call, Throwable e) {
                Log.e("UpdateWorkoutItem", "GET_WorkoutItem FAILURE==>" + e.getMessage());

            }
        });

    }

    @Override
    public void onSeed(String seed) {
        updateWorkoutItem(workoutId, itemId);
    }

}
