/*
 * Loads the translations for one language code into Realm unless a Translation with that locale is
 * already stored, and reports the outcome through LanguageListener.onLoadFinished. loadLanguage
 * remembers the code, checks Realm, records a timestamp and fetches the list with the stored
 * token. A 401 passes this object to AuthHelper.authorize, and onSeed then reruns loadLanguage
 * with the remembered code. Fetched items are rebuilt as new Translation objects tagged with the
 * code and written in an asynchronous Realm transaction.
 */
package app.datafill;

import auth.AuthHelper;
import prefs.PreferenceStore;
import auth.SeedCallback;

import android.content.Context;
import android.util.Log;

import app.helpers.AppConstants;
import app.model.Translation;

import com.ralvodor.shefit.BaseApplication;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import re.LanguageListener;

public class LanguageLoader implements SeedCallback {

    private Context context;
    private LanguageListener listener;
    private PreferenceStore prefsStore;
    private String languageCode;
    /**
     * Lets the anonymous Retrofit callback pass this loader to AuthHelper.authorize.
     */
    private SeedCallback self;

    public LanguageLoader(Context context, LanguageListener listener) {
        this.context = context;
        this.listener = listener;
        self = this;
        prefsStore = new PreferenceStore(context);
    }

    /**
     * The code is matched against the locale field.
     */
    private boolean languageExists(String languageName) {
        Realm realm = Realm.getDefaultInstance();
        boolean checkCount = false;
        // A single matching row is enough for the language to count as loaded.
        Translation translation = realm.where(Translation.class)
                .equalTo("locale", languageName)
                .findFirst();
        if (translation != null) {
            checkCount = true;
            Log.e("TestLanguageCode", "languageCode check exist==> " + languageName + " exist==>true");
        } else {
            Log.e("TestLanguageCode", "languageCode check exist==> " + languageName + " exist==>false");
        }
        realm.close();
        return checkCount;
    }

    private void insertLanguages(ArrayList<Translation> translationItems, String languageCode) {
        // executeTransactionAsync runs insertInTransaction on a Realm background thread; this try
        // block only schedules it, so exceptions thrown inside the transaction do not reach this
        // catch.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransactionAsync(transactionRealm -> insertInTransaction(translationItems, languageCode, transactionRealm));
        } catch (Exception e) {
            Log.e("TestLanguageCode", "languageCode error with message==>" + e.getMessage());
        }
    }

    /**
     * Each server item is rebuilt with only key and value, plus locale set to the requested code,
     * so that languageExists finds the set by that code on later calls.
     */
    private void insertInTransaction(ArrayList<Translation> translationItems, String languageCode, Realm realm) {
        ArrayList<Translation> translations = new ArrayList<>();
        for (int i = 0; i < translationItems.size(); i++) {
            Translation translationItem = translationItems.get(i);
            Translation translation = new Translation();
            translation.setKey(translationItem.getKey());
            translation.setValue(translationItem.getValue());
            translation.setLocale(languageCode);
            translations.add(translation);
        }
        RealmList<Translation> itemsList = new RealmList<>();
        itemsList.addAll(translations);
        realm.insertOrUpdate(itemsList);
        // Called from inside the transaction, on the background thread, before the write is
        // committed.
        listener.onLoadFinished(true);
    }

    private void saveTimestamp(){
        // Milliseconds, as app/sync2 stores it after each update.
        long timeStamp = System.currentTimeMillis();
        prefsStore.putLong("timestamp",timeStamp);
        Log.e("UpdateTestTime","Register timestamp==>"+prefsStore.getLong("timestamp",0));
        Log.e("UpdateTestTime","Register timestamp  value==>"+timeStamp);
    }

    @Override
    public void onSeed(String message) {
        Log.e("TestLanguageCode", "run interface==>" + languageCode);
        // languageCode is the value loadLanguage stored before the 401, so the retry repeats the
        // same request and timestamp update.
        loadLanguage(languageCode);
    }

    public void loadLanguage(String languageCode) {
        // Stored first so onSeed can retry the same code.
        this.languageCode = languageCode;
        Log.e("TestLanguageCode", "languageCode this==>" + languageCode);
        PreferenceStore prefsStore = new PreferenceStore(context);
        String token = prefsStore.getString(AppConstants.accessTokenKey);
        boolean exist = languageExists(languageCode);
        if (!exist) {

            // Saved before the request is sent, so every attempt, including a retry after 401,
            // updates the timestamp even if the download then fails.
            saveTimestamp();
            Call<ArrayList<Translation>> call = BaseApplication.getApiService().getTranslations(token, languageCode);
            call.enqueue(new Callback<ArrayList<Translation>>() {
                @Override
                public void onResponse(Call<ArrayList<Translation>> call, Response<ArrayList<Translation>> arrayListTranslations) {
                    // Only status 200 counts as success; any other status that is not 401 or 404
                    // falls to the last branch and reports false.
                    if (arrayListTranslations.code() == 200) {
                        Log.e("TestLanguageCode", "succes==>");
                        if (arrayListTranslations.body() != null) {
                            Log.e("TestLanguageCode", "languageCode start insert==>" + languageCode);
                            insertLanguages(arrayListTranslations.body(), languageCode);
                        } else {
                            listener.onLoadFinished(false);
                        }
                    } else if (arrayListTranslations.code() == 401) {
                        Log.e("TestLanguageCode", "want Token==>" + languageCode);
                        // No listener call here; the result comes from the rerun that onSeed
                        // starts.
                        AuthHelper.authorize(new PreferenceStore(context), self);
                    } else if (arrayListTranslations.code() == 404) {
                        Log.e("TestLanguageCode", "languageCode not exist in DB==>" + languageCode);
                        // A 404 means the server has no set for this code: the langDevice
                        // preference is set to en and the load still reports success.
                        LanguageLoader.this.prefsStore.putString("langDevice", "en");
                        listener.onLoadFinished(true);
                        Log.e("ErrorService", "TranslatorService code=>" + arrayListTranslations.code());
                    } else {
                        Log.e("ErrorService", "TranslatorService code=>" + arrayListTranslations.code());
                        listener.onLoadFinished(false);
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<Translation>> call, Throwable t) {
                    Log.e("ErrorService", "TranslatorService onFailure=>" + t.getMessage());
                    listener.onLoadFinished(false);
                }
            });
        }else{
            // Already stored: reports success with no request and no timestamp update.
            listener.onLoadFinished(true);
        }

    }

}
