package com.iw.myfirstportfolio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.shadows.ShadowToast;

/** Waits for what the app does on its main looper: a screen started, a toast shown. */
class Ui {

    interface Check<T> {
        T get();
    }

    static <T> T waitFor(Check<T> check) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = check.get();
            if (value != null) return value;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("nothing came in 10 s");
        return null;
    }

    static Intent nextStarted(final Activity activity) {
        return waitFor(new Check<Intent>() {
            @Override
            public Intent get() {
                return shadowOf(activity).getNextStartedActivity();
            }
        });
    }

    /** The next toast; it is taken, so that the call after waits for a new one. */
    static String toast() {
        String text = waitFor(new Check<String>() {
            @Override
            public String get() {
                return ShadowToast.getTextOfLatestToast();
            }
        });
        ShadowToast.reset();
        return text;
    }

    static void offline(Activity activity) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }
}
