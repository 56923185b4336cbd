/*
 * Sets up Crashlytics through Fabric, shows a splash layout for three seconds, then opens
 * MainActivity and closes itself.
 */
package com.iw.myfirstportfolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started before the layout is set so crashes from here on are captured.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);

     // The wait runs on its own thread so the sleep does not block the UI thread from drawing the
     // splash.
     Thread splash=new Thread(){

    public void run(){

        try {
            sleep(3000);
            Intent i=new Intent(getBaseContext(),MainActivity.class);
            startActivity(i);
            finish();
        } catch (Exception e) {
            // If the sleep is interrupted, the trace is printed and MainActivity is never started,
            // so the splash stays open.
            e.printStackTrace();
        }

    }
};
        splash.start();

    }
}
