/*
 * Gets one workout, as a Workout2 model, and passes it with the UpdateCallback to the
 * GroupVisitor. The id is kept in a field before the request is enqueued. On 401 this object
 * becomes the SeedCallback for AuthHelper.refreshToken, and onSeed calls updateWorkout again with
 * that id. A 200 with a body is the only response delivered; other codes, a null body and failures
 * are logged and dropped.
 */
package app.sync2;

import android.util.Log;

import auth.AuthHelper;
import prefs.PreferenceStore;
import auth.SeedCallback;

import callbacks.UpdateCallback;

import com.ralvodor.shefit.BaseApplication;

import app.helpers.AppConstants;

import app.model.Workout2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import visitors.GroupVisitor;

public class WorkoutUpdater implements SeedCallback {
    private UpdateCallback callback;
    /**
     * The outer instance, needed because inside the anonymous Callback this names the Callback.
     */
    private SeedCallback self;
    private PreferenceStore session;
    private GroupVisitor workoutRepo;
    private String workoutId;


    public WorkoutUpdater(PreferenceStore session, UpdateCallback callback,
                          GroupVisitor workoutRepo) {
        this.session = session;
        this.workoutRepo = workoutRepo;
        this.callback = callback;
        this.self = this;
    }


    public void updateWorkout(String workoutId) {
        this.workoutId = workoutId;
        String token = session.getString(AppConstants.accessTokenKey);
        Log.e("UpdateWorkout", "Workout idKey==>" + workoutId);
        BaseApplication.getApiService().getWorkout(token, workoutId).enqueue(new Callback<Workout2>() {

            @Override
            public void onResponse(Call<Workout2> call, Response<Workout2> response) {
                // The callback is reached only through the visitor, so it is never told about
                // failures here.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        workoutRepo.visit(response.body(), callback);
                    }
                } else {
                    if (response.code() == 401) {
                        AuthHelper.refreshToken(session, self);
                    }
                }
            }

            @Override
            public void onFailure(Call<Workout2> call, Throwable e) {
                Log.e("UpdateWorkout", "GET_Workout FAILURE==>" + e.getMessage());

            }
        });

    }

    @Override
    public void onSeed(String seed) {
        updateWorkout(workoutId);
    }

}
