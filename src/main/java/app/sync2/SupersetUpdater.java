/*
 * Retrieves a superset, returned as a Day2 model, and passes it with the UpdateCallback to the
 * RangeVisitor. updateSuperset keeps the id in a field. onSeed is reached through the SeedCallback
 * handed to AuthHelper.refreshToken after a 401, and it uses that id to issue the same request
 * again with the token then in the PreferenceStore. Responses other than a 200 with a body or a
 * 401, and network failures, are logged and go no further.
 */
package app.sync2;

import android.util.Log;

import auth.AuthHelper;
import prefs.PreferenceStore;
import auth.SeedCallback;

import callbacks.UpdateCallback;

import com.ralvodor.shefit.BaseApplication;

import app.helpers.AppConstants;

import app.model.Day2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import visitors.RangeVisitor;

public class SupersetUpdater implements SeedCallback {
    private UpdateCallback callback;
    private SeedCallback self;
    private PreferenceStore session;
    private RangeVisitor supersetRepo;
    private String supersetId;

    public SupersetUpdater(PreferenceStore session, UpdateCallback callback,
                           RangeVisitor supersetRepo) {
        this.session = session;
        this.supersetRepo = supersetRepo;
        this.callback = callback;
        this.self = this;
    }


    public void updateSuperset(String supersetId) {
        // Shared with onSeed; whichever call ran last decides which id a refresh retries.
        this.supersetId = supersetId;
        String token = session.getString(AppConstants.accessTokenKey);
        Log.e("UpdateSuperSet", "Superset idKey==>" + supersetId);

        BaseApplication.getApiService().getSuperset(token, supersetId).enqueue(new Callback<Day2>() {

            @Override
            public void onResponse(Call<Day2> call, Response<Day2> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        supersetRepo.visit(response.body(), callback);
                    }
                } else {
                    // Each 401 response, including one on a retried request, starts another
                    // refresh with this object.
                    if (response.code() == 401) {
                        AuthHelper.refreshToken(session, self);
                    }
                }
            }

            @Override
            public void onFailure(Call<Day2> call, Throwable e) {
                Log.e("UpdateSuperSet", "GET_SUPERSET FAILURE==>" + e.getMessage());

            }
        });

    }

    @Override
    public void onSeed(String seed) {
        updateSuperset(supersetId);
    }

}
