/*
 * Loads translated strings from Realm into a static map so any code can look them up by key
 * through getValue. Constructing Translate clears that map and opens the default Realm;
 * initTranslate then reads one locale, adding English rows first when the map is empty so the
 * chosen language overwrites them. Rows are copied out of Realm before the instance is closed, so
 * lookups keep working afterwards, but each instance can load only once.
 */
package com.ralvodor.shefit.util;

import android.content.Context;
import android.util.Log;

import app.model.Translation;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;

public class Translate {

    static HashMap<String, Translation> listLocalization;

    /** The language that initTranslate loaded last. */
    protected static String language;



    Context context;

    Realm realm;
    public Translate() {
        listLocalization = new HashMap<>();
        realm = Realm.getDefaultInstance();

    }


    public void initTranslate(String languageName){

        language = languageName;
        RealmResults<Translation> listItems = realm.where(Translation.class).equalTo("locale", languageName).findAll();

        ArrayList<Translation> translations = new ArrayList<>(listItems);

        // English is merged in first, so that it only fills the keys the chosen language lacks.
        if(listLocalization.size() == 0) {

            RealmResults<Translation> listItems2 = realm.where(Translation.class).equalTo("locale", "en").findAll();

            translations.addAll(0, listItems2);
        }

        for(Translation loc : translations){

            // copyFromRealm detaches the row, which keeps its value readable after realm.close()
            // below.
            listLocalization.put(loc.getKey(), realm.copyFromRealm(loc));
        }
        realm.close();

    }


    /**
     * Returns "" when the key is absent or nothing was loaded, since the null dereference is
     * caught.
     */
    public static String getValue(String key){

        try {

            return listLocalization.get(key).getValue();

        }catch (Exception e){

            Log.e("key","key ERRROR================================================================>"+key);

            return "";
        }
    }

}
