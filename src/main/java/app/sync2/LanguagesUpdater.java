/*
 * Requests one language entry by id and forwards it, along with the UpdateCallback, to the
 * ItemVisitor. updateLanguages saves the id, reads the stored access token and enqueues the call.
 * The response handler acts only on 200 with a body, which goes to the visitor, and on 401, which
 * starts a token refresh with this object as SeedCallback so that onSeed repeats the request. A
 * null body, other codes and transport failures end with a log line only.
 */
package app.sync2;

import android.util.Log;

import auth.AuthHelper;
import prefs.PreferenceStore;
import auth.SeedCallback;

import callbacks.UpdateCallback;

import com.ralvodor.shefit.BaseApplication;

import app.helpers.AppConstants;

import app.model.Language;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import visitors.ItemVisitor;

public class LanguagesUpdater implements SeedCallback {
    private UpdateCallback callback;
    private SeedCallback self;
    private PreferenceStore session;
    private ItemVisitor languagesRepo;
    private String languageId;

    public LanguagesUpdater(PreferenceStore session, UpdateCallback callback,
                            ItemVisitor languagesRepo) {
        this.session = session;
        this.languagesRepo = languagesRepo;
        this.callback = callback;
        this.self = this;
    }


    public void updateLanguages(String languageId) {
        this.languageId = languageId;
        String token = session.getString(AppConstants.accessTokenKey);
        Log.e("UpdateLanguages", "Languages idKey==>" + languageId);

        BaseApplication.getApiService().getLanguage(token, languageId).enqueue(new Callback<Language>() {

            @Override
            public void onResponse(Call<Language> call, Response<Language> response) {
                // Only exactly 200 counts as success; other 2xx codes fall through to the else
                // branch and are ignored.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        languagesRepo.visit(response.body(), callback);
                    }
                } else {
                    if (response.code() == 401) {
                        AuthHelper.refreshToken(session, self);
                    }
                }
            }

            @Override
            public void onFailure(Call<Language> call, Throwable e) {
                Log.e("UpdateLanguages", "GET_Languages FAILURE==>" + e.getMessage());
            }
        });
    }

    @Override
    public void onSeed(String seed) {
        updateLanguages(languageId);
    }

}
