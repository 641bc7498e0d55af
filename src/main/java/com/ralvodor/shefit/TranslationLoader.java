package com.ralvodor.shefit;

import android.content.Context;
import android.util.Log;

import java.util.function.Consumer;

import app.helpers.AppConstants;
import app.helpers.LocalizedStrings;
import app.model.Translation;
import auth.AuthHelper;
import prefs.PreferenceStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for one translation that the loaded ones lack, in the loaded language, and hands
 * its text on. A refused token is refreshed and the request made once more; otherwise nothing is
 * handed on and the view keeps its text.
 */
public class TranslationLoader {

    private final PreferenceStore prefs;

    public TranslationLoader(Context context) {
        prefs = new PreferenceStore(context);
    }

    public void fetchTranslations(String key, Consumer<String> callback) {
        fetch(key, callback, true);
    }

    private void fetch(String key, Consumer<String> callback, boolean retry) {
        String token = prefs.getString(AppConstants.accessTokenKey);
        BaseApplication.getApiService().getLocalization(token, LocalizedStrings.getLanguage(), key).enqueue(new Callback<Translation>() {
            @Override
            public void onResponse(Call<Translation> call, Response<Translation> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.accept(response.body().getValue());
                } else if (response.code() == 401 && retry) {
                    AuthHelper.refreshToken(prefs, newToken -> fetch(key, callback, false));
                }
            }

            @Override
            public void onFailure(Call<Translation> call, Throwable t) {
                Log.e("TranslationLoader", key + ": " + t.getMessage());
            }
        });
    }
}
