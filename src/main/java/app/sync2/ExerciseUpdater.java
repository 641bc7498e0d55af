/*
 * Loads a single exercise from the API service and passes it, with the UpdateCallback, to the
 * RecordVisitor. updateExercise records the id and uses the token read from the PreferenceStore at
 * call time; only status 200 with a non-null body reaches the visitor. On 401 this object goes to
 * AuthHelper.refreshToken as the SeedCallback, and onSeed re-sends the request for the recorded
 * id, reading the token again. Every other outcome is just logged.
 */
package app.sync2;

import android.util.Log;

import auth.AuthHelper;
import prefs.PreferenceStore;
import auth.SeedCallback;

import callbacks.UpdateCallback;

import com.ralvodor.shefit.BaseApplication;

import app.helpers.AppConstants;

import app.model.Exercise;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import visitors.RecordVisitor;

public class ExerciseUpdater implements SeedCallback {
    private UpdateCallback callback;
    /**
     * Refers to the outer instance, which the anonymous Callback needs to pass to refreshToken.
     */
    private SeedCallback self;
    private PreferenceStore session;
    private RecordVisitor exerciseRepo;
    private String exerciseId;


    public ExerciseUpdater(PreferenceStore session, UpdateCallback callback, RecordVisitor exerciseRepo) {
        this.session = session;
        this.exerciseRepo = exerciseRepo;
        this.callback = callback;
        this.self = this;
    }


    public void updateExercise(String exerciseId) {
        this.exerciseId = exerciseId;
        String token = session.getString(AppConstants.accessTokenKey);
        Log.e("UpdateExercise", "Exercise idKey==>" + exerciseId);

        BaseApplication.getApiService().getExercise(token, exerciseId).enqueue(new Callback<Exercise>() {

            @Override
            public void onResponse(Call<Exercise> call, Response<Exercise> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        exerciseRepo.visit(response.body(), callback);
                    }
                } else {
                    if (response.code() == 401) {
                        AuthHelper.refreshToken(session, self);
                    }
                }
            }

            @Override
            public void onFailure(Call<Exercise> call, Throwable e) {
                Log.e("UpdateExercise", "GET_Exercise FAILURE==>" + e.getMessage());
            }
        });

    }

    /**
     * The seed argument is not used; the token comes from the session when the request is rebuilt.
     */
    @Override
    public void onSeed(String seed) {
        updateExercise(exerciseId);
    }

}
