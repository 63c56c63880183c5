package com.example.administrator.hnpolice.base;

import android.app.Application;

/**
 * The app's Application; getInstance hands it to code that has no Context of its own.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
