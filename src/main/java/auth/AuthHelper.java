/*
 * Gets content-server tokens asynchronously through Retrofit. authorize signs in with a device id
 * that is created once and kept. refreshToken falls back to authorize when no refresh token is
 * stored, or when the server answers the refresh with 401. One callback class handles both
 * answers.
 */
package auth;

import android.util.Log;

import com.google.gson.JsonObject;
import com.ralvodor.shefit.BaseApplication;

import java.util.UUID;

import app.helpers.AppConstants;
import prefs.PreferenceStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gets the access token that the content server checks: authorize signs this device in by its
 * id, refreshToken trades the stored refresh token for a new pair. Both store the tokens and hand
 * the new access token to the callback.
 */
public final class AuthHelper {

    private AuthHelper() {
    }

    public static void authorize(PreferenceStore prefs, SeedCallback callback) {
        String device = prefs.getString(AppConstants.uuidKey);
        // First run: a random UUID becomes the device id and is stored, so later sign-ins reuse
        // the same id.
        if (device == null) {
            device = UUID.randomUUID().toString();
            prefs.putString(AppConstants.uuidKey, device);
        }
        JsonObject body = new JsonObject();
        body.addProperty("device_id", device);
        BaseApplication.getApiService().signIn(body).enqueue(new TokenCallback(prefs, callback, false));
    }

    public static void refreshToken(PreferenceStore prefs, SeedCallback callback) {
        String refresh = prefs.getString(AppConstants.refreshTokenKey);
        // With no stored refresh token, a fresh sign-in is done using the same callback.
        if (refresh == null) {
            authorize(prefs, callback);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("refresh_token", refresh);
        BaseApplication.getApiService().refresh(body).enqueue(new TokenCallback(prefs, callback, true));
    }

    private static final class TokenCallback implements Callback<JsonObject> {

        private final PreferenceStore prefs;
        private final SeedCallback callback;
        /**
         * True only for refresh calls, and it allows the single fall-back to authorize on 401. A
         * sign-in answered with 401 is only logged, so the two cannot loop.
         */
        private final boolean refreshing;

        TokenCallback(PreferenceStore prefs, SeedCallback callback, boolean refreshing) {
            this.prefs = prefs;
            this.callback = callback;
            this.refreshing = refreshing;
        }

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            JsonObject tokens = response.body();
            // Both tokens are stored before onSeed, so the callback can read the new access token
            // from preferences, as DatabaseUpdateTask's rerun does.
            if (response.isSuccessful() && tokens != null) {
                // A successful answer must carry both "access_token" and "refresh_token".
                String access = tokens.get("access_token").getAsString();
                prefs.putString(AppConstants.accessTokenKey, access);
                prefs.putString(AppConstants.refreshTokenKey, tokens.get("refresh_token").getAsString());
                callback.onSeed(access);
            } else if (refreshing && response.code() == 401) {
                // A refresh token the server no longer knows: sign in again.
                authorize(prefs, callback);
            } else {
                // On any other error, and on the network failure below, the callback is not
                // called.
                Log.e("AuthHelper", "Sign-in refused: " + response.code());
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            Log.e("AuthHelper", "Sign-in failed: " + t.getMessage());
        }
    }
}
