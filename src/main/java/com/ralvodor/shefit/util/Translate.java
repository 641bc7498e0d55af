package com.ralvodor.shefit.util;

import android.content.Context;
import android.util.Log;

import com.ralvodor.shefit.realm.Localizations;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;

public class Translate {

    static HashMap<String, Localizations> listLocalization;



    Context context;

    Realm realm;
    /**
     * Each new instance empties the shared static map, so strings loaded earlier are discarded.
     */
    public Translate() {
        listLocalization = new HashMap<>();
        realm = Realm.getDefaultInstance();

    }


    public void initTranslate(String languageName){

        RealmResults<Localizations> listItems = realm.where(Localizations.class).equalTo("languageName", languageName).findAll();

        ArrayList<Localizations> arrayListfmod = new ArrayList<>(listItems);

        // The size is checked before anything is added, so English is merged in only when the map
        // was empty at call time, as it is right after construction.
        if(listLocalization.size() == 0) {

            RealmResults<Localizations> listItems2 = realm.where(Localizations.class).equalTo("languageName", "en").findAll();

            arrayListfmod.addAll(listItems2);
        }

        for(Localizations loc : arrayListfmod){

            listLocalization.put(loc.getKey(), loc);
        }

    }


    /**
     * A missing key, or a map never filled, logs the key and returns "".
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
