/*
 * Asks the API for all supersets in the background and passes a successful, non-empty list to the
 * SupersetsCompleted callback. In every other case the callback is not called.
 */
package com.ralvodor.shefit.fragment.workouts.service;

import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvodor.shefit.BaseApplication;
import com.ralvodor.shefit.fragment.workouts.callbacks.SupersetsCompleted;
import com.ralvodor.shefit.json.model.Supersets;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupersetsService {
    private SupersetsCompleted supersetsCompleted;

    public SupersetsService(SupersetsCompleted supersetsCompleted) {
        this.supersetsCompleted = supersetsCompleted;
    }

    public void getSupersets() {
        Call<ArrayList<Supersets>> call = BaseApplication.getApiFemale().getAllSupersets();
        // enqueue returns at once, and the response arrives later in one of the two methods below.
        call.enqueue(new Callback<ArrayList<Supersets>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<Supersets>> call, @NonNull Response<ArrayList<Supersets>> response) {

                if (response.isSuccessful()) {
                    // A non-2xx response, a null body or an empty list passes nothing on, so the
                    // caller gets no signal.
                    if (response.body() != null && response.body().size() > 0) {
                        supersetsCompleted.isCompletedReceivingJson(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Supersets>> call, Throwable t) {
                // A network or parsing failure is only logged, and the callback is never called.
                Log.d("onFailure", "error loading from API. Superset");
            }
        });
    }
}
