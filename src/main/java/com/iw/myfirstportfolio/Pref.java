package com.iw.myfirstportfolio;

import android.content.Context;

/**
 * The saved sign-in and lock settings, kept in the shared preferences named PREF_NAME.
 */
public class Pref {

    public static final String PREF_NAME = "myfirstportfolio";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
