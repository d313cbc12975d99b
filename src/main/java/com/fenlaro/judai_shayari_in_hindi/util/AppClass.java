package com.fenlaro.judai_shayari_in_hindi.util;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. Keeps the application context for code without one of its own, such as
 * SharePref.
 */
public class AppClass extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
