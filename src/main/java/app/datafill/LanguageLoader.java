package app.datafill;

import af.AuthHelper;
import af.PreferenceStore;
import af.SeedCallback;

import android.content.Context;
import android.util.Log;

import app.helpers.AppConstants;
import app.model.Translation;

import com.ralvodor.shefit.BaseApplication;

import io.realm.k0_2;
import io.realm.t0_2;

import java.util.ArrayList;

import kl.a0_2;

import nh.TranslationItem;

import re.LanguageListener;

/**
 * Downloads and stores the translations for one language code, unless some are already stored. The
 * outcome goes to the listener.
 */
public class LanguageLoader implements SeedCallback {

    private Context context;
    private LanguageListener listener;
    private PreferenceStore prefsStore;
    private String languageCode;
    private SeedCallback self;

    public LanguageLoader(Context context, LanguageListener listener) {
        this.context = context;
        this.listener = listener;
        self = this;
        prefsStore = new PreferenceStore(context);
    }

    /**
     * The code is matched against the languageName field.
     */
    private boolean languageExists(String languageName) {
        k0_2 realm = k0_2.Q0();
        boolean checkCount = false;
        Translation translation = realm.b1(Translation.class)
                .e("languageName", languageName)
                .h();
        if (translation != null) {
            checkCount = true;
            Log.e("TestLanguageCode", "languageCode check exist==> " + languageName + " exist==>true");
        } else {
            Log.e("TestLanguageCode", "languageCode check exist==> " + languageName + " exist==>false");
        }
        realm.close();
        return checkCount;
    }

    private void insertLanguages(ArrayList<TranslationItem> translationItems, String languageCode) {
        try (k0_2 realm = k0_2.Q0()) {
            realm.N0(transactionRealm -> insertInTransaction(translationItems, languageCode, transactionRealm));
        } catch (Exception e) {
            Log.e("TestLanguageCode", "languageCode error with message==>" + e.getMessage());
        }
    }

    /**
     * The listener is told of success from inside the transaction callback, right after the write.
     * An exception before that point skips the call and is only logged.
     */
    private void insertInTransaction(ArrayList<TranslationItem> translationItems, String languageCode, k0_2 realm) {
        ArrayList<Translation> translations = new ArrayList<>();
        for (int i = 0; i < translationItems.size(); i++) {
            TranslationItem translationItem = translationItems.get(i);
            Translation translation = new Translation();
            translation.setKey(translationItem.getKey());
            translation.setValue(translationItem.getValue());
            translation.setLocale(languageCode);
            translations.add(translation);
        }
        t0_2<Translation> itemsList = new t0_2<>();
        itemsList.addAll(translations);
        realm.Y0(itemsList);
        listener.onLoadFinished(true);
    }

    private void saveTimestamp(){
        // Seconds, not milliseconds: 12_345 ms is stored as 12.
        long timeStamp = System.currentTimeMillis() / 1000;
        prefsStore.putLong("timestamp",timeStamp);
        Log.e("UpdateTestTime","Register timestamp==>"+prefsStore.getLong("timestamp",0));
        Log.e("UpdateTestTime","Register timestamp  value==>"+timeStamp);
    }

    @Override
    public void onResult(String message) {
        Log.e("TestLanguageCode", "run interface==>" + languageCode);
        loadLanguage(languageCode);
    }

    public void loadLanguage(String languageCode) {
        // Stored first so onResult can retry the same code.
        this.languageCode = languageCode;
        Log.e("TestLanguageCode", "languageCode this==>" + languageCode);
        PreferenceStore prefsStore = new PreferenceStore(context);
        String token = prefsStore.getString(AppConstants.accessTokenKey);
        boolean exist = languageExists(languageCode);
        if (!exist) {

            // Written before the request, so it changes even when the download fails.
            saveTimestamp();
            kl.b_2<ArrayList<TranslationItem>> call = BaseApplication.getApiService().getTranslations(token, languageCode);
            call.t(new kl.d_2<ArrayList<TranslationItem>>() {
                @Override
                public void a(kl.b_2<ArrayList<TranslationItem>> call, a0_2<ArrayList<TranslationItem>> arrayListTranslations) {
                    // Only exactly 200 counts as success here.
                    if (arrayListTranslations.b() == 200) {
                        Log.e("TestLanguageCode", "succes==>");
                        if (arrayListTranslations.a() != null) {
                            Log.e("TestLanguageCode", "languageCode start insert==>" + languageCode);
                            insertLanguages(arrayListTranslations.a(), languageCode);
                        }
                    } else if (arrayListTranslations.b() == 401) {
                        Log.e("TestLanguageCode", "want Token==>" + languageCode);
                        AuthHelper.authorize(new PreferenceStore(context), self);
                    } else if (arrayListTranslations.b() == 404) {
                        Log.e("TestLanguageCode", "languageCode not exist in DB==>" + languageCode);
                        // An unknown language falls back to "en" in the langDevice preference and
                        // is still reported as success. This uses the field, because the local
                        // prefsStore in loadLanguage shadows it.
                        LanguageLoader.this.prefsStore.putString("langDevice", "en");
                        listener.onLoadFinished(true);
                        Log.e("ErrorService", "TranslatorService code=>" + arrayListTranslations.b());
                    }
                }

                @Override
                public void b(kl.b_2<ArrayList<TranslationItem>> call, Throwable t) {
                    Log.e("ErrorService", "TranslatorService onFailure=>" + t.getMessage());
                    listener.onLoadFinished(false);
                }
            });
        }else{
            listener.onLoadFinished(true);
        }

    }

}
