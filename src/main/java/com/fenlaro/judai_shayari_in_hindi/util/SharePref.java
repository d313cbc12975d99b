/*
 * Saves and restores a list of favourite strings by turning it into JSON with Gson and storing it
 * under the key "JudaiShayari" in the app's default shared preferences. The static field is
 * created when the class loads, so AppClass.getAppContext() must already return a context at that
 * point.
 */
package com.fenlaro.judai_shayari_in_hindi.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SharePref {
    static SharedPreferences ShayariSharedPrefs = PreferenceManager.getDefaultSharedPreferences(AppClass.getAppContext());
    static SharedPreferences.Editor shayariEditor;

    public static void setFavShayari(ArrayList<String> favShayari) {
        String value = new Gson().toJson(favShayari);
        shayariEditor = ShayariSharedPrefs.edit();
        shayariEditor.putString("JudaiShayari", value);
        // apply() saves the change in the background, so the method returns before the value is
        // written to disk.
        shayariEditor.apply();
    }

    public static ArrayList<String> getFavShayari() {
        Gson gson = new Gson();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppClass.getAppContext());
        // Returns null until something has been saved, because Gson turns an empty string into
        // null, not into an empty list.
        String json = preferences.getString("JudaiShayari", "");
        return gson.fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }
}
