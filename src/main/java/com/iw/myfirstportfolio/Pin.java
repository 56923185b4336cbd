/*
 * Runs a stand-alone two-step PIN entry on the activity_main layout: the first 4-digit entry is
 * stored, then the screen switches to a second pad whose entry is compared case-insensitively with
 * it. A match only shows "DONE" and saves nothing, while a mismatch shows "INCORRECT" and starts
 * MainActivity without finishing this screen.
 */
package com.iw.myfirstportfolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;

public class Pin extends Activity {
   /**
    * Log tag comes from MainActivity's simple name, so log lines from this screen carry that tag.
    */
   private final static String TAG = MainActivity.class.getSimpleName();
    private PinLockView mPinLockView, mPinLockView_new;
    private IndicatorDots mIndicatorDots,mIndicatorDots_new;
    /**
     * pin_code is the first entry and pin_code_confirm the second; both stay only in memory.
     */
    String pin_code,pin_code_confirm;
    LinearLayout top,bottom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mPinLockView = (PinLockView) findViewById(R.id.pin_lock_view);
        mPinLockView_new = (PinLockView) findViewById(R.id.pin_lock_view_new);
        mIndicatorDots = (IndicatorDots) findViewById(R.id.indicator_dots);
        mIndicatorDots_new = (IndicatorDots) findViewById(R.id.indicator_dots_new);
        top=(LinearLayout)findViewById(R.id.top_layout);
        bottom=(LinearLayout)findViewById(R.id.bottom_layout);
        mPinLockView.attachIndicatorDots(mIndicatorDots);
        // Both pads complete after 4 digits.
        mPinLockView.setPinLength(4);

        mPinLockView_new.attachIndicatorDots(mIndicatorDots_new);
        mPinLockView_new.setPinLength(4);
        mPinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                Log.d(TAG, "lock code entered");
                pin_code=pin;
                // Swapping the layouts means the confirm pad is shown only once pin_code holds a
                // value.
                top.setVisibility(View.GONE);
                bottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEmpty() {
                Log.d(TAG, "lock code is empty!");
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
                Log.d(TAG, "Pin changed, new length " + pinLength);
            }
        });
        mPinLockView_new.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                pin_code_confirm=pin;
                // Example: "5678" followed by "5678" shows "DONE"; "5678" followed by "5670" shows
                // "INCORRECT" and opens MainActivity.
                if (pin_code.equalsIgnoreCase(pin_code_confirm)){
                    Toast.makeText(Pin.this, "DONE", Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(Pin.this, "INCORRECT", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getBaseContext(), MainActivity.class));
                }
            }
            @Override
            public void onEmpty() {

            }
            @Override
            public void onPinChange(int pinLength, String intermediatePin) {

            }
        });
    }
}
