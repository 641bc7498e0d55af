/*
 * Applies one server-side change to locally stored translations. syncLanguage reads a numeric
 * language id from the JSON, looks up its Language row and passes that row's ISO 639-1 code
 * through onLanguageChanged into processLocalization. processLocalization acts only when some
 * Translation row already uses that locale. A Delete action removes the row matching the JSON
 * "key" and locale, and any other action fetches that key from the API and merges the reply. After
 * a completed delete or merge, the change's timestamp is saved in the preferences as epoch
 * milliseconds, and a 401 reply triggers a token refresh whose onSeed callback repeats the last
 * fetch.
 */
package app.sync2;

import auth.AuthHelper;
import prefs.PreferenceStore;
import auth.SeedCallback;

import android.util.Log;

import app.helpers.AppConstants;
import app.model.Language;
import app.model.Translation;

import com.ralvodor.shefit.BaseApplication;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import visitors.SyncListener;

@SuppressWarnings("ALL")
public class LocalizationSyncer implements SeedCallback, SyncListener {

    private final String insertType = "Insert";
    private final String updateType = "Update";
    private final String deleteType = "Delete";
    private String sourceName;
    /**
     * JSON for one change, read for "language" by syncLanguage and for "key" by
     * processLocalization.
     */
    private String json;
    private String action;
    /**
     * Server time of the change, parsed by parseTimestamp and stored only after a delete or merge
     * transaction completes.
     */
    private String timestamp;
    private PreferenceStore prefs;

    private SeedCallback callback;
    private SyncListener listener;
    private String languageName;
    private String languageKey;

    public LocalizationSyncer(String sourceName, String action, String json, String timestamp, PreferenceStore prefs) {
        this.sourceName = sourceName;
        this.action = action;
        this.json = json;
        this.timestamp = timestamp;
        this.prefs = prefs;
        // Both point at this object, so a token refresh comes back to onSeed and a language lookup
        // comes back to onLanguageChanged.
        this.callback = this;
        this.listener = this;
    }

    /**
     * True when at least one Translation row already has this locale, so a locale with no stored
     * translations is ignored by processLocalization.
     */
    private boolean languageExists(String language){
        Realm realm = Realm.getDefaultInstance();
        boolean result = realm.where(Translation.class)
                .equalTo("locale", language)
                .findFirst() != null;
        realm.close();
        return result;
    }

    private <T extends RealmObject> void deleteLocalization(String keyValue, T record) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Runs on the calling thread and matches on "key" and the record's locale.
            realm.executeTransaction(tRealm -> deleteByKey(realm, record, keyValue, tRealm));
            // Skipped when the transaction throws, since control jumps to the catch, so the
            // timestamp advances only after a completed delete.
            prefs.putLong("timestamp", parseTimestamp(timestamp));
        } catch (Exception e) {

            Log.e("UpdateLocalization", "Fill Delete error ==>" + e.getMessage());
        }
        Log.e("TestTime", "time is==>" + parseTimestamp(timestamp) + "  timeStamp==>" + timestamp);
    }

    /**
     * Queries the record's own class, which must be Translation because of the cast. At most the
     * first row with this key and locale is deleted, and a missing row is not treated as an error.
     */
    private static void deleteByKey(Realm realmInstance, RealmObject record, String keyValue, Realm forTRealm) {
        RealmObject mRecord = realmInstance.where(record.getClass())
                .equalTo("key", keyValue)
                .equalTo("locale", ((Translation) record).getLocale())
                .findFirst();
        if (mRecord != null) mRecord.deleteFromRealm();
    }

    /**
     * An id with no stored Language gives null here, and applyLanguage turns that into a null
     * code, so nothing further happens.
     */
    private void loadLanguage(int languageId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            Language language =
                    realm.where(Language.class).equalTo("id", languageId).findFirst();
            applyLanguage(language, realm);
        }
    }

    private void fetchLocalization(String language, String key) {
        // Read on every call, so a retry from onSeed uses whatever token is stored at that moment.
        String authToken = prefs.getString(AppConstants.accessTokenKey);
        Call<Translation> call =
                BaseApplication.getApiService().getLocalization(authToken, language, key);
        call.enqueue(new Callback<Translation>() {
            @Override
            public void onResponse(Call<Translation> call, Response<Translation> response) {

                // On 200 the body is tagged with the requested locale before merging. On 401 the
                // token is refreshed, and onSeed repeats the fetch. Other codes are ignored.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        Translation translations = response.body();
                        // Setting the requested locale lets mergeTranslation compare the reply
                        // with stored rows that share its key.
                        translations.setLocale(language);
                        insertLocalization(translations);
                    }
                } else if (response.code() == 401) {
                    AuthHelper.refreshToken(prefs, callback);
                }
            }

            @Override
            public void onFailure(Call<Translation> call, Throwable t) {
                Log.e("UpdateLocalization", "GET_LOCALIZATION FAILURE");
            }
        });
    }

    /**
     * Parses the server time in the device's default time zone. Text that does not match the
     * pattern, such as text lacking the milliseconds part, yields 0 instead of an error.
     */
    private long parseTimestamp(String ts) {
        DateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date date = null;
        try {
            date = mFormatter.parse(ts);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date == null ? 0 : date.getTime();
    }

    private String getValidKey(JSONObject sourceObject) {
        // A JSON object without "key" leaves this empty string, and processing continues with it.
        String keyValue = "";
        try {
            keyValue = sourceObject.getString("key");
        } catch (JSONException e) {
            Log.e("UpdateLocalization", "getValidKeyError ==>" + e.getMessage());
        }
        return keyValue;
    }

    private <T extends RealmObject> void insertLocalization(T record) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(tRealm ->
                    LocalizationSyncer.mergeTranslation(record, tRealm));
            // As in deleteLocalization, this line is only reached when the merge transaction
            // completes.
            prefs.putLong("timestamp", parseTimestamp(timestamp));
        } catch (Exception e) {
            Log.e("UpdateLocalization", "GET_LANGUAGE Insert error ==>" + e.getMessage());
        }
        Log.e("TestTime", "time is==>" + parseTimestamp(timestamp) + "  timeStamp==>" + timestamp);
    }

    private void applyLanguage(Language language, Realm forTRealm) {
        String iso = language != null ? language.getIso6391Code() : null;
        listener.onLanguageChanged(iso);
    }

    /**
     * If any row has this key, only rows with the same locale get the new value. A key that exists
     * only in other locales gets a new row for this locale.
     */
    private static void mergeTranslation(RealmObject record, Realm forTRealm) {
        Translation translations = (Translation) record;
        RealmResults<Translation> results = forTRealm.where(Translation.class)
                .equalTo("key", translations.getKey()).findAll();

        boolean matched = false;
        if (results != null && results.size() > 0) {
            // Every row with the key is checked and the loop never breaks, so duplicate rows for
            // the same key and locale all take the new value.
            for (int i = 0; i < results.size(); i++) {
                Translation localTranslation = results.get(i);
                if (localTranslation != null && localTranslation.getLocale().equals(translations.getLocale())) {
                    localTranslation.setValue(translations.getValue());
                    matched = true;
                }
            }
        }
        if (!matched) {
            forTRealm.copyToRealm(translations);
        }
    }

    private void processLocalization(String language) {


        try {
            JSONObject sourceObject = new JSONObject(json);
            String keyValue = getValidKey(sourceObject);
            // Example: a null code from an unknown language id, or a locale with no stored rows,
            // ends the sync here without touching the timestamp.
            if (language != null && languageExists(language)) {
                // Only the exact string "Delete" deletes; "Insert", "Update" or any other action
                // takes the fetch path.
                if (action.equals(deleteType)) {
                    // An unsaved Translation that carries only the locale and the class for the
                    // delete query.
                    Translation translations = new Translation();
                    translations.setLocale(language);
                    deleteLocalization(keyValue, translations);
                } else {
                    // Kept so onSeed can repeat this fetch after a token refresh.
                    this.languageName = language;
                    this.languageKey = keyValue;
                    fetchLocalization(language, keyValue);
                }
            }

        } catch (JSONException e) {
            Log.e("UpdateLocalization", "JsonError ==>" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onLanguageChanged(String language) {
        processLocalization(language);
    }

    @Override
    public void onSeed(String action) {
        // The action argument is not used. The fetch relies on the language and key saved by
        // processLocalization, which must have run first.
        fetchLocalization(languageName, languageKey);
    }

    public void syncLanguage() {
        try {
            JSONObject jo = new JSONObject(json);
            // getInt throws JSONException when "language" is absent or not numeric, and the catch
            // below then ends the sync.
            int languageId = jo.getInt("language");
            loadLanguage(languageId);
        } catch (JSONException e) {
            Log.e("UpdateLocalization", "JsonError ==>" + e.getMessage());
            e.printStackTrace();
        }
    }
}
