/*
 * Puts a locally stored 4-digit PIN or drawn pattern in front of UserProfile. onCreate reads the
 * static Portfolio.logincat. For "pin" or "pattern" it runs enrolment: the code is entered twice
 * and, on a match, saved to Pref with a "yes" pass flag. Otherwise login() checks those flags and
 * shows the matching unlock screen, or returns to Portfolio when neither is set. Unlock screens
 * also start a background check of the saved uid and password through validationcheck and
 * RqstLogin. Every success builds a login URL from Pref values, passes it to UserProfile as
 * "loginScuccess", clears Portfolio.login and finishes.
 */
package com.iw.myfirstportfolio;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.eftimoff.patternview.PatternView;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {
  /**
   * Log tag comes from MainActivity's simple name, so log lines from this screen carry that tag.
   */
  private final static String TAG = MainActivity.class.getSimpleName();
 private PatternView patternView,confirm_patternView,patternView_new;
    private PinLockView mPinLockView, mPinLockView_new;
    private IndicatorDots mIndicatorDots,mIndicatorDots_new;
    /**
     * pin_code holds the first PIN entered during enrolment; pin_code_confirm holds the second
     * entry that is compared with it.
     */
    String pin_code,pin_code_confirm;
    LinearLayout top,bottom,top_layout,bottom_layout,lypin;
    /**
     * Static flags shared with other screens; enrolment sets portfolio_login true after a PIN and
     * pattern true after a pattern.
     */
    public static boolean pattern,portfolio_login=false,demo;
    EditText editTextUserName, editTextPassword;
    /**
     * These credential fields are declared but the code here reads uid, password and bid straight
     * from Pref instead.
     */
    String userName,password,uid,bid;
    Dialog dialog;
    ProgressDialog progressDialog;
    WebService mWebService;
    LinearLayout lypattern;
    LinearLayout pt_top_layout,pt_bottom_layout;
    /**
     * patternString and patternString_new hold the two enrolment drawings; confirmPatternString
     * holds the drawing entered on the unlock screen.
     */
    private String patternString,patternString_new,confirmPatternString;
    AlertDialog alert_new;
    /**
     * Stored as the "pinpass" or "patternpass" value and matched case-insensitively by login() to
     * decide which unlock screen to show.
     */
    String yes="yes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        lypattern=(LinearLayout) findViewById(R.id.lypattern);
        lypin=(LinearLayout) findViewById(R.id.lypin);
        // PIN enrolment: the top PinLockView takes the new PIN and the bottom one confirms it.
        if (Portfolio.logincat=="pin"){
            lypin.setVisibility(View.VISIBLE);
            mPinLockView = (PinLockView) findViewById(R.id.pin_lock_view);
            mPinLockView_new = (PinLockView) findViewById(R.id.pin_lock_view_new);
            mIndicatorDots = (IndicatorDots) findViewById(R.id.indicator_dots);
            mIndicatorDots_new = (IndicatorDots) findViewById(R.id.indicator_dots_new);
            top=(LinearLayout)findViewById(R.id.top_layout);
            bottom=(LinearLayout)findViewById(R.id.bottom_layout);
            mPinLockView.attachIndicatorDots(mIndicatorDots);
            // Both views complete after 4 digits, so onComplete always receives a 4-character PIN.
            mPinLockView.setPinLength(4);

            mPinLockView_new.attachIndicatorDots(mIndicatorDots_new);
            mPinLockView_new.setPinLength(4);
            mPinLockView.setPinLockListener(new PinLockListener() {
                @Override
                public void onComplete(String pin) {
                    Log.d(TAG, "lock code entered");
                    pin_code=pin;
                    // Hides the first pad and shows the confirm pad, so pin_code is already set
                    // before the second listener can fire.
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
                    // Example: a first entry of "1234" and a confirm entry of "1243" fail this
                    // check, show a toast and leave the user on the confirm pad to retry.
                    if (pin_code.equalsIgnoreCase(pin_code_confirm)){
                        portfolio_login=true;

                        // The PIN and its pass flag are saved first, so the next launch of this
                        // screen goes through login() into the PIN unlock branch.
                        Pref.putString(getBaseContext(), "pin", pin_code);
                        Pref.putString(getBaseContext(), "pinpass", yes);
                        Intent intent = new Intent(Login.this, UserProfile.class);
                        // The bid here comes from the string resource, while the unlock paths read
                        // it from Pref.
                        intent.putExtra("loginScuccess", getString(R.string.loginurl) + "bid=" + getString(R.string.Bid) + "&user=" + Uri.encode(Pref.getString(Login.this, "uid"))
                                + "&password=" + Uri.encode(Pref.getString(Login.this, "password")) + "&phone=ios");
                        startActivity(intent);
                        // Clearing Portfolio.login means onBackPressed on a later Login screen
                        // takes the default path rather than wiping preferences.
                        Portfolio.login = false;
                        Login.this.finish();
                    }
                    else {

                          Toast.makeText(Login.this,"INCORRECT PIN", Toast.LENGTH_SHORT).show();

                    }
                }
                @Override
                public void onEmpty() {

                }
                @Override
                public void onPinChange(int pinLength, String intermediatePin) {

                }
            });
            // Resets the selector so a later onCreate falls through to login() instead of
            // re-running enrolment.
            Portfolio.logincat="null";
        }
        else  if(Portfolio.logincat=="pattern"){


            // Pattern enrolment uses two views: the first captures the pattern and the second
            // confirms it.
            lypattern.setVisibility(View.VISIBLE);
            patternView = (PatternView) findViewById(R.id.patternView);
            patternView_new = (PatternView) findViewById(R.id.patternView_new);
            pt_top_layout=(LinearLayout) findViewById(R.id.pattern_top_layout);
            pt_bottom_layout=(LinearLayout) findViewById(R.id.pattern_bottom_layout);
            patternView.setTactileFeedbackEnabled(false);
            patternView_new.setTactileFeedbackEnabled(false);

            patternView.setOnPatternDetectedListener(new PatternView.OnPatternDetectedListener() {
                @Override
                public void onPatternDetected() {
                    // Only the first drawing is kept; after patternString is set, this view simply
                    // hands over to the confirm layout.
                    if (patternString == null) {
                        patternString = patternView.getPatternString();
                        pt_top_layout.setVisibility(View.GONE);
                        pt_bottom_layout.setVisibility(View.VISIBLE);
                        System.out.println("@@@@");
                    } else {
                        if (patternString.equals(patternView.getPatternString())) {

                        }
                    }

                }

            });
            patternView_new.setOnPatternDetectedListener(new PatternView.OnPatternDetectedListener() {
                @Override
                public void onPatternDetected() {

                    // The null guard stops a second detection from reprocessing after a match; a
                    // mismatch resets it to null below so the user can redraw.
                    if (patternString_new == null) {
                        patternString_new = patternView_new.getPatternString();
                        pattern=true;
                        portfolio_login=false;
                        // Compares the live contents of both views rather than the stored
                        // patternString.
                        if (patternView.getPatternString().equals(patternView_new.getPatternString())){

                            Pref.putString(getBaseContext(), "pattern", patternString_new);
                            Pref.putString(getBaseContext(), "patternpass", yes);
                            Intent intent = new Intent(Login.this, UserProfile.class);
                            intent.putExtra("loginScuccess", getString(R.string.loginurl) + "bid=" + getString(R.string.Bid) + "&user=" + Uri.encode(Pref.getString(Login.this, "uid"))
                                    + "&password=" + Uri.encode(Pref.getString(Login.this, "password")) + "&phone=ios");
                            startActivity(intent);
                            Portfolio.login = false;
                            Login.this.finish();
                        }
                        else {
                            Toast.makeText(getApplicationContext(), "PATTERN INCORRECT", Toast.LENGTH_SHORT).show();
                            // Clearing the stored confirm drawing re-arms the null guard for
                            // another attempt.
                            patternString_new=null;
                        }
                        System.out.println("@@@@**");
                    }

                }

            });
            // As in the PIN branch, resetting the selector sends the next onCreate into login().
            Portfolio.logincat="null";
        }
        else {
            login();

        }

    }

    /**
     * Shows the unlock screen for whichever credential is enrolled, checking "pinpass" before
     * "patternpass" so PIN wins if both are set.
     */
    public void login() {
        lypattern=(LinearLayout) findViewById(R.id.lypattern);
        lypin=(LinearLayout) findViewById(R.id.lypin);
        if (yes.equalsIgnoreCase(Pref.getString(this, "pinpass"))) {
            // The server check runs asynchronously, so the PIN pad is usable while the request is
            // in flight.
            validationcheck();
            lypin.setVisibility(View.VISIBLE);
            mPinLockView = (PinLockView) findViewById(R.id.pin_lock_view);
            mIndicatorDots = (IndicatorDots) findViewById(R.id.indicator_dots);
            TextView profile_name=(TextView) findViewById(R.id.pin_profile_name);
            profile_name.setText("ENTER PIN");
            mPinLockView.attachIndicatorDots(mIndicatorDots);
            // Unlock PINs are also 4 digits, matching the length used at enrolment.
            mPinLockView.setPinLength(4);
            final Button pin_reset=(Button) findViewById(R.id.pin_reset);
            pin_reset.setVisibility(View.VISIBLE);
            pin_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    android.app.AlertDialog.Builder pin_re_alert = new android.app.AlertDialog.Builder(Login.this);
                    pin_re_alert.setTitle("Do you want to reset your securty pin")
                            .setMessage("It will require your user id and password to generate new pin")
                            .setCancelable(true)
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SharedPreferences preferences = getSharedPreferences(Pref.PREF_NAME, MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    // Clearing the whole preference file removes the PIN, pattern,
                                    // pass flags and saved credentials, so the user must sign in
                                    // again from Portfolio.
                                    editor.clear();
                                    editor.commit();
                                    Toast.makeText(Login.this, "PIN RESET", Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(getBaseContext(), Portfolio.class));
                                    finish();
                                }
                            });
                    pin_re_alert.show();
                }
            });

            mPinLockView.setPinLockListener(new PinLockListener() {
                @Override
                public void onComplete(String pin) {
                    Log.d(TAG, "lock code entered");
                    // The entered PIN is matched case-insensitively against the stored "pin"; a
                    // wrong PIN only shows a toast and leaves the pad open.
                    if (pin.equalsIgnoreCase(Pref.getString(getBaseContext(), "pin"))) {
                        Intent intent = new Intent(Login.this, UserProfile.class);
                        // The unlock paths take bid from Pref instead of the resource used at
                        // enrolment.
                        intent.putExtra("loginScuccess", getString(R.string.loginurl) + "bid=" + Pref.getString(Login.this, "bid") + "&user=" + Uri.encode(Pref.getString(Login.this, "uid"))
                                + "&password=" + Uri.encode(Pref.getString(Login.this, "password")) + "&phone=ios");
                        startActivity(intent);
                        Portfolio.login = false;
                        Login.this.finish();
                    } else {
                        Toast.makeText(getBaseContext(), "INCORRECT PIN", Toast.LENGTH_SHORT).show();
                    }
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
        }

        else if (yes.equalsIgnoreCase(Pref.getString(getBaseContext(), "patternpass"))){

            // Starts the same background credential check before showing the pattern screen.
            validationcheck();
            lypattern.setVisibility(View.VISIBLE);
            final Button reset=(Button) findViewById(R.id.reset);
            // Reuses the first enrolment pattern view, looked up by the same id, as the unlock
            // input.
            confirm_patternView = (PatternView) findViewById(R.id.patternView);
            TextView profile_name=(TextView) findViewById(R.id.profile_name);
            profile_name.setText("ENTER PATTERN");
            reset.setVisibility(View.VISIBLE);
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    android.app.AlertDialog.Builder reset_pattern = new android.app.AlertDialog.Builder(Login.this);
                    reset_pattern.setTitle("Do you want to reset your securty pattern")
                            .setMessage("It will require your user id and password to generate new pattern")
                            .setCancelable(true)
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SharedPreferences preferences = getSharedPreferences(Pref.PREF_NAME, MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    // Wipes every saved preference, exactly as the PIN reset does,
                                    // before returning to Portfolio.
                                    editor.clear();
                                    editor.commit();
                                    Toast.makeText(Login.this, "PIN RESET", Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(getBaseContext(), Portfolio.class));
                                    finish();
                                }
                            });
                    reset_pattern.show();
                }
            });
            confirm_patternView.setOnPatternDetectedListener(new PatternView.OnPatternDetectedListener() {
                @Override
                public void onPatternDetected() {
                    // The null guard ignores further detections after a correct pattern while the
                    // activity is finishing.
                    if (confirmPatternString == null) {
                        confirmPatternString = confirm_patternView.getPatternString();
                        if (confirmPatternString.equalsIgnoreCase(Pref.getString(getBaseContext(), "pattern"))) {
                            Intent intent = new Intent(Login.this, UserProfile.class);
                            intent.putExtra("loginScuccess", getString(R.string.loginurl) + "bid=" + Pref.getString(Login.this, "bid") + "&user=" + Uri.encode(Pref.getString(Login.this, "uid"))
                                    + "&password=" + Uri.encode(Pref.getString(Login.this, "password")) + "&phone=ios");
                            startActivity(intent);
                            Portfolio.login = false;
                            Login.this.finish();
                        } else {

                            Toast.makeText(getBaseContext(), "INCORRECT PATTERN", Toast.LENGTH_SHORT).show();
                            // Clearing the view and the stored string lets the user draw again
                            // after a mismatch.
                            confirm_patternView.clearPattern();
                            confirmPatternString = null;
                        }

                    }

                }

            });

        }
        else {
            // With no enrolled PIN or pattern there is nothing to unlock, so control returns to
            // Portfolio.
            startActivity(new Intent(getBaseContext(), Portfolio.class));
            finish();
        }
    }


    // Checks the saved credentials with the server; a refused login sends the user back to Portfolio.
    private void validationcheck(){
        // The try block covers building the URL; if that throws, the user only sees a toast and
        // the unlock screen stays.
        try {
            RqstLogin("https://m.portfolio-host.example/hc/logincheck.jsp?bid=" + getString(R.string.Bid) + "&user=" + Uri.encode(Pref.getString(Login.this, "uid"))+"&password="+Uri.encode(Pref.getString(Login.this, "password")));

        }
        catch (Exception e){
            Toast.makeText(Login.this, "Please Login First", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends a GET to the given URL; the response decides whether the user is sent back to
     * Portfolio.
     */
    private void RqstLogin(String url) {

        mWebService = new WebService(this, url, null, null, Request.Method.GET, false);
        mWebService.result(new WebService.WebServiceInterface<String, VolleyError>() {
            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The response sends the user back only when it has a "uid" key and its "flag"
                    // is "N"; a missing uid or any other flag leaves the unlock screen open.
                    if (jsonObject.has("uid")) {
                        if (jsonObject.optString("flag").equalsIgnoreCase("N")) {
                            startActivity(new Intent(getBaseContext(), Portfolio.class));
                            finish();
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void error(VolleyError error) {

            }

        });

    }

    @Override
    public void onBackPressed() {
        // While Portfolio.login is true, going back wipes all stored preferences and restarts at
        // Portfolio instead of closing normally.
        if (Portfolio.login) {
            Portfolio.login = false;
            SharedPreferences preferences = getSharedPreferences(Pref.PREF_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
            startActivity(new Intent(getBaseContext(), Portfolio.class));
            finish();

        } else {
            // Otherwise the default back action runs, followed by an explicit finish.
            super.onBackPressed();
            finish();
        }
    }
}
