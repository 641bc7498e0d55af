/*
 * Handles a translation change record, identified by a key and a language rather than an id.
 * startUpdate reads both fields from the JSON payload, and a Delete goes to deleteRecord, whose
 * transaction body is empty. An Insert or Update requests the localization for that language and
 * key, but both callbacks have empty bodies, so the response is not stored. Neither path changes
 * the database.
 */
package com.ralvodor.shefit.json.update;

import android.content.Context;
import android.util.Log;

import com.ralvodor.shefit.BaseApplication;
import com.ralvodor.shefit.json.model.Localizations;
import com.ralvodor.shefit.json.model.Supersets;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocalizationsDataUpdate {

    private final String ACTION_TYPE_INSERT = "Insert";
    private final String ACTION_TYPE_UPDATE = "Update";
    private final String ACTION_TYPE_DELETE = "Delete";

    private Context context;
    private String action;
    private String json;
    private String timestamp;

    public LocalizationsDataUpdate(Context context, String action, String json, String timestamp) {
        this.context = context;
        this.action = action;
        this.json = json;
        this.timestamp = timestamp;
    }

    public void startUpdate() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Both "key" and "language" are required; if either is missing, getString throws
            // JSONException, which is logged and nothing else runs.
            String key = jsonObject.getString("key");
            String sourceLanguage = jsonObject.getString("language");
            switch (action) {
                case ACTION_TYPE_DELETE:
                    deleteRecord(key);
                    break;
                case ACTION_TYPE_INSERT:
                    getData(key, sourceLanguage);
                    break;
                case ACTION_TYPE_UPDATE:
                    getData(key, sourceLanguage);
                    break;
            }
        } catch (JSONException e) {
            Log.e("TestUpdate", "JsonError ==>" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void getData(String key, String sourceLanguage) {
        // The arguments go in language-then-key order, the reverse of this method's parameters.
        BaseApplication.getApiFemale().getLocalization(sourceLanguage, key)
                .enqueue(new Callback<Localizations>() {
                    @Override
                    public void onResponse(Call<Localizations> call, Response<Localizations> response) {

                    }

                    @Override
                    public void onFailure(Call<Localizations> call, Throwable t) {

                    }
                });
    }

    /**
     * Opens a Realm, then begins and commits an empty transaction; the Supersets argument is only
     * read for its id, which is discarded.
     */
    private void manipulateWithDB(Supersets supersets) {
        Realm realm = Realm.getDefaultInstance();
        supersets.getId();
        realm.beginTransaction();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * The key is passed in as id; the transaction runs and commits with no writes.
     */
    private void deleteRecord(String id) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

            }
        });
        realm.close();
    }
}
