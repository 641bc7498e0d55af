/*
 * Stores a list of strings in the default shared preferences as a Gson JSON string under a
 * caller-chosen key, reads it back, and removes it.
 */
package com.ralvodor.shefit.fragment.exercises.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SHArraylist {
    public static void saveArrayList(Context context, ArrayList<String> list, String key){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getArrayList already sees the new list.
        editor.apply();
    }

   public static ArrayList<String> getArrayList(Context context, String key){
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
       Gson gson = new Gson();
       String json = prefs.getString(key, null);
       Type type = new TypeToken<ArrayList<String>>() {}.getType();
       // A missing key gives a null string, which Gson parses to null, so the caller gets an empty
       // list rather than null; the JSON is parsed a second time for the returned list.
       if(gson.fromJson(json, type)==null){
           return new ArrayList<String>();
       }else {
           return gson.fromJson(json, type);
       }
   }

    public static void deleteArraylist(Context context, String key){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }
}
