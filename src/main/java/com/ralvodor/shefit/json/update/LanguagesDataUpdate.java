/*
 * Applies one language change record to the local Realm database. startUpdate reads "id" from the
 * JSON payload, and Delete removes the matching row immediately. Insert and Update download the
 * full language list, and manipulateWithDB writes each entry whose id equals the record's id.
 * Unknown actions are ignored and JSON errors are only logged. Both the write and the delete paths
 * log every stored language for tracing.
 */
package com.ralvodor.shefit.json.update;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvodor.shefit.BaseApplication;
import com.ralvodor.shefit.json.model.Languages;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguagesDataUpdate {

    private final String ACTION_TYPE_INSERT = "Insert";
    private final String ACTION_TYPE_UPDATE = "Update";
    private final String ACTION_TYPE_DELETE = "Delete";

    private Context context;
    private String action;
    private String json;
    private String timestamp;

    public LanguagesDataUpdate(Context context, String action, String json, String timestamp) {
        this.context = context;
        this.action = action;
        this.json = json;
        this.timestamp = timestamp;
    }

    public void startUpdate() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String id = jsonObject.getString("id");
            switch (action) {
                case ACTION_TYPE_DELETE:
                    deleteRecord(id);
                    break;
                case ACTION_TYPE_INSERT:
                    getData(id);
                    break;
                case ACTION_TYPE_UPDATE:
                    getData(id);
                    break;
            }
        } catch (JSONException e) {
            Log.e("TestUpdate", "JsonError ==>" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void getData(String id) {
        // The id must be numeric: "7" becomes 7, but a non-numeric value throws
        // NumberFormatException, which escapes startUpdate because only JSONException is caught
        // there.
        int idLanguage = Integer.parseInt(id);
        // The whole list is requested rather than a single language, so the filter below does the
        // lookup; no match means nothing is written.
        BaseApplication.getApiFemale().getAllLanguages()
                .enqueue(new Callback<ArrayList<Languages>>() {
                    @Override
                    public void onResponse(@NonNull Call<ArrayList<Languages>> call, @NonNull Response<ArrayList<Languages>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            for (int i = 0; i < response.body().size(); i++) {
                                // Every matching entry is written, each in its own transaction.
                                if (response.body().get(i).getId() == idLanguage) {
                                    manipulateWithDB(response.body().get(i));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ArrayList<Languages>> call, @NonNull Throwable t) {

                    }
                });
    }

    /**
     * Opens its own Realm on the callback thread and wraps the lookup, optional create and field
     * writes in one transaction.
     */
    private void manipulateWithDB(Languages languages) {
        Realm realm = Realm.getDefaultInstance();
        int id = languages.getId();
        realm.beginTransaction();
        try {
        com.ralvodor.shefit.realm.Languages language =
                realm.where(com.ralvodor.shefit.realm.Languages.class).equalTo("id", id).findFirst();

        /* Inserting new data if ACTION_TYPE_INSERT occurs and data is null. Mean data doesn't exist in database yet. */
        if (language == null && action.equals(ACTION_TYPE_INSERT)) {
            // Only Insert creates a missing row; an Update for an unknown id leaves the database
            // unchanged.
            language = realm.createObject(com.ralvodor.shefit.realm.Languages.class, id);
        }

        /* If current data (Even just inserted) is not null, this code will update the data. */
        if (language != null) {
            Log.e("TestUpdate", "NOT NULL");
            // Name and getIso6391Code are always copied, even when null. getIso6392Code and
            // getScriptLanguageId are copied only when non-null, so a missing value keeps the
            // stored one.
            language.setName(languages.getName());
            language.setIsoOneCode(languages.getIso6391Code());

            if (languages.getIso6392Code() != null) {
                language.setIsoTwoCode(languages.getIso6392Code());
            }

            if (languages.getScriptLanguageId() != null) {
                language.setScriptLanguageID(languages.getScriptLanguageId());
            }
        }

        // Logs all stored languages, including this transaction's uncommitted change, before
        // commit.
        Log.e("TestUpdate", "______Adding data:______ \n" +
                realm.where(com.ralvodor.shefit.realm.Languages.class)
                .findAll()
                .toString());

        realm.commitTransaction();
        } finally {
            // True only if an exception interrupted the block; the rollback discards the partial
            // write before close.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    /**
     * Parses the id again inside the transaction; a non-numeric id throws there,
     * executeTransaction cancels, and the exception propagates.
     */
    private void deleteRecord(String id) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                Log.e("TestUpdate", "______Having data:______ \n" +
                        realm.where(com.ralvodor.shefit.realm.Languages.class)
                                .findAll()
                                .toString());

                com.ralvodor.shefit.realm.Languages language =
                        realm.where(com.ralvodor.shefit.realm.Languages.class)
                                .equalTo("id", Integer.parseInt(id)).findFirst();

                if (language != null) {
                    language.deleteFromRealm();
                }

                // The second dump shows the rows after the delete; a missing id leaves both dumps
                // identical.
                Log.e("TestUpdate", "______Removing data:______ \n" +
                        realm.where(com.ralvodor.shefit.realm.Languages.class)
                                .findAll()
                                .toString());
            }
        });
        realm.close();
    }
}
