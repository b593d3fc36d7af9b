package com.fentalor.unitconverter.application;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the home tabs, which read preferences and build intents
 * through it.
 */
public class UnitConverterApplication extends Application {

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
