package com.ixnoria.silklaw.activity;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * Starts Firebase from the app's own settings (res/values/firebase.xml) before any screen opens.
 */
public class SilkLawApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
