/*
 * Loads one workout level by id and gives it, with the UpdateCallback, to the ListVisitor.
 * updateWorkoutLevel remembers the id, reads the access token from the PreferenceStore and
 * enqueues the request. Success, meaning 200 with a body, goes to the visitor. A 401 hands this
 * object to AuthHelper.refreshToken as SeedCallback, and onSeed repeats updateWorkoutLevel with
 * the remembered id. Other codes, null bodies and network errors get nothing beyond logging.
 */
package app.sync2;

import android.util.Log;

import auth.AuthHelper;
import prefs.PreferenceStore;
import auth.SeedCallback;

import callbacks.UpdateCallback;

import com.ralvodor.shefit.BaseApplication;

import app.helpers.AppConstants;

import app.model.Level;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import visitors.ListVisitor;

public class WorkoutLevelUpdater implements SeedCallback {
    private UpdateCallback callback;
    private SeedCallback self;
    private PreferenceStore session;
    private ListVisitor workoutLevelRepo;
    private String levelId;

    public WorkoutLevelUpdater(PreferenceStore session, UpdateCallback callback,
                               ListVisitor workoutLevelRepo) {
        this.session = session;
        this.workoutLevelRepo = workoutLevelRepo;
        this.callback = callback;
        this.self = this;
    }


    public void updateWorkoutLevel(String levelId) {
        this.levelId = levelId;

        // The token is read on every call, so a retry from onSeed uses whatever token the session
        // holds by then.
        String token = session.getString(AppConstants.accessTokenKey);
        Log.e("UpdateWorkoutLevel", "WorkoutLevel idKey==>" + levelId);

        BaseApplication.getApiService().getWorkoutLevel(token, levelId).enqueue(new Callback<Level>() {

            @Override
            public void onResponse(Call<Level> call, Response<Level> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        workoutLevelRepo.visit(response.body(), callback);
                    }
                } else {
                    if (response.code() == 401) {
                        AuthHelper.refreshToken(session, self);
                    }
                }
            }

            @Override
            public void onFailure(Call<Level> call, Throwable e) {
                Log.e("UpdateWorkoutLevel", "GET_WorkoutLevel FAILURE==>" + e.getMessage());
            }
        });
    }

    /**
     * Ignores seed and relies on levelId from the last update call.
     */
    @Override
    public void onSeed(String seed) {
        updateWorkoutLevel(levelId);
    }

}
