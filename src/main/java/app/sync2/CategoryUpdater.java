/*
 * Fetches one category by id and hands it, with the UpdateCallback, to the ActionVisitor.
 * updateCategory stores the id, reads the current access token and enqueues the request. A 200
 * with a body goes to the visitor. A 401 passes this object to AuthHelper.refreshToken as its
 * SeedCallback, so onSeed can repeat the request. Other codes, a null body and network failures
 * are only logged, and the callback is not told.
 */
package app.sync2;

import android.util.Log;

import auth.AuthHelper;
import prefs.PreferenceStore;
import auth.SeedCallback;

import callbacks.UpdateCallback;

import com.ralvodor.shefit.BaseApplication;

import app.helpers.AppConstants;

import app.model.Section;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import visitors.ActionVisitor;

public class CategoryUpdater implements SeedCallback {
    private UpdateCallback callback;
    /**
     * Inside the anonymous Retrofit callback, this would mean the Callback, so the outer instance
     * is kept here for refreshToken.
     */
    private SeedCallback self;
    private PreferenceStore session;
    private ActionVisitor categoryRepo;
    private String categoryId;

    public CategoryUpdater(PreferenceStore session, UpdateCallback callback,
                           ActionVisitor categoryRepo) {
        this.session = session;
        this.categoryRepo = categoryRepo;
        this.callback = callback;
        this.self = this;
    }


    public void updateCategory(String categoryId) {
        // Kept for onSeed; a later call overwrites it, so a retry after a refresh uses the most
        // recent id.
        this.categoryId = categoryId;

        String token = session.getString(AppConstants.accessTokenKey);
        Log.e("UpdateCategoryServer", "CategoryServer idKey==>" + categoryId);

        BaseApplication.getApiService().getCategory(token, categoryId).enqueue(new Callback<Section>() {
            @Override
            public void onResponse(Call<Section> call, Response<Section> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        categoryRepo.visit(response.body(), callback);
                    }
                } else {
                    if (response.code() == 401) {
                        AuthHelper.refreshToken(session, self);
                    }
                }
            }

            @Override
            public void onFailure(Call<Section> call, Throwable e) {
                Log.e("UpdateCategoryServer", "GET_CategoryServer FAILURE==>" + e.getMessage());

            }
        });

    }

    @Override
    public void onSeed(String seed) {
        updateCategory(categoryId);
    }

}
