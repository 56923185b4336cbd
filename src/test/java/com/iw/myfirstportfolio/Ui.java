package com.iw.myfirstportfolio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.andrognito.pinlockview.PinLockView;
import com.eftimoff.patternview.PatternView;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Drives the app as a user does, and waits for what it does on its main looper: a screen started, a toast shown. */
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

    /** Taps the keys of a PIN keypad. */
    static void enter(PinLockView keypad, String pin) {
        for (char digit : pin.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            keypad.findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
    }

    /** Drags a finger across the pattern grid through the dots given, numbered 1 to 9 row by row. */
    static void draw(PatternView grid, String dots) {
        shadowOf(Looper.getMainLooper()).idle(); // lays out a grid just shown
        float width = grid.getWidth() / 3f, height = grid.getHeight() / 3f, x = 0, y = 0;
        int action = MotionEvent.ACTION_DOWN;
        for (char dot : dots.toCharArray()) {
            int cell = dot - '1';
            float toX = (cell % 3 + 0.5f) * width, toY = (cell / 3 + 0.5f) * height;
            for (int step = action == MotionEvent.ACTION_DOWN ? 4 : 1; step <= 4; step++) {
                float atX = x + (toX - x) * step / 4, atY = y + (toY - y) * step / 4;
                grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, atX, atY, 0));
                action = MotionEvent.ACTION_MOVE;
            }
            x = toX;
            y = toY;
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }
}
