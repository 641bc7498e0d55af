/*
 * Fetches change records created after a timestamp and applies them. getAllUpdatesAfter enqueues
 * an asynchronous API call. When the response succeeds with a non-empty body, it logs each
 * record's createdAt both raw and converted, then passes the whole list to ExecuteUpdate. Failed
 * calls, error responses and empty lists change nothing and are not retried.
 */
package com.ralvodor.shefit.json;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvodor.shefit.BaseApplication;
import com.ralvodor.shefit.json.model.Updates;
import com.ralvodor.shefit.util.TimestampConverter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateService {

    private Context context;

    public UpdateService(Context context) {
        this.context = context;
    }

    /**
     * The timestamp is passed to the API as given, and this method returns before any response
     * arrives.
     */
    public void getAllUpdatesAfter(String timestamp) {
        BaseApplication.getApiFemale().getUpdates(timestamp)
                .enqueue(new Callback<ArrayList<Updates>>() {
                    @Override
                    public void onResponse(@NonNull Call<ArrayList<Updates>> call, @NonNull Response<ArrayList<Updates>> response) {
                        if (response.body() != null && response.isSuccessful()) {
                            Log.e("TestUpdate", "Update ---> " + response.body().size());
                            if (response.body().size() > 0) {
                                for (int i = 0; i < response.body().size(); i++) {
                                    Log.e("TestUpdate", "Update ---> " + response.body().get(i).getCreatedAt());
                                    // The TimestampConverter output is only logged; the records
                                    // passed on keep their original createdAt.
                                    Log.e("TestUpdate", "Update (transformed) ---> " + new TimestampConverter().transform(response.body().get(i).getCreatedAt()));
                                }
                                new ExecuteUpdate(context)
                                        .start(response.body());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ArrayList<Updates>> call, @NonNull Throwable t) {
                        Log.e("TestUpdate", "Error: Update ---> " + t.getMessage());
                    }
                });
    }
}
