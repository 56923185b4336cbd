/*
 * Signs a user in against a remote login check and, on success, offers a choice of PIN or pattern
 * sign-in before moving to the Login screen. onCreate wires the buttons. Sign-in builds a GET
 * query from the entered name and password and hands it to RqstLogin. The forgot-password dialog
 * sends the typed email or user name through the same RqstLogin, which tells the two replies apart
 * by the keys in the JSON it gets back. A successful login reply leads to LoginResponse, which
 * reveals the auth panel. The progress dialog, the entered password and the returned uid and bid
 * are fields shared across these steps, so the click handler must set them before a response
 * arrives.
 */
package com.iw.myfirstportfolio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class Portfolio extends AppCompatActivity {

    EditText editTextUserName, editTextPassword, userinputemail;
    Button btnSignIn,home;
    TextView btnSignUp;
    /**
     * Kept as a field so dialogs built inside anonymous listeners get the activity, since inside a
     * listener `this` is the listener itself.
     */
    final Context context=this;

    /**
     * Static, so these values outlive any one instance of this screen. demo is cleared on every
     * sign-in click, and login and logincat are set by the PIN and pattern buttons just before
     * Login starts.
     */
    public static boolean demo,login;
    public static String logincat;
    LinearLayout main,auth;
    public static boolean pattern;
    private long mBackPressed;
    private static final int TIME_INTERVAL = 2000;


    /**
     * One progress dialog shared by the click handlers and the response listeners. Each dismiss
     * call in RqstLogin reads this field, so it must be assigned before RqstLogin is called.
     */
    ProgressDialog pDialog;
    String userName;
    /**
     * The password as it was when sign-in was clicked; LoginResponse compares it with the field's
     * current text.
     */
    String password;
    /**
     * Filled from a successful login reply and passed on to Pref in LoginResponse.
     */
    String uid,bid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio);


        home= (Button) findViewById(R.id.home);
        // Starts MainActivity without finishing this screen, so this screen stays on the back
        // stack.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getBaseContext(),MainActivity.class);
                startActivity(i);
            }
        });

        main= (LinearLayout) findViewById(R.id.id_pass);
        // The PIN/pattern choice panel; LoginResponse makes it visible after a valid login.
        auth= (LinearLayout) findViewById(R.id.pin_pattern);



        editTextUserName = (EditText) findViewById(R.id.userName);
        editTextPassword = (EditText) findViewById(R.id.password);
        btnSignIn = (Button) findViewById(R.id.login);
        btnSignUp= (TextView) findViewById(R.id.registerbtn);

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getBaseContext(), Registration.class);
                startActivity(i);

            }
        });

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                demo = false;
                // Connectivity is checked before the fields, so an offline user sees only the long
                // "No Internet Connection" toast.
                if (isConnectingToInternet(getApplicationContext())){

                    // No trimming is done, so fields holding only spaces pass this check.
                    if (!editTextUserName.getText().toString().isEmpty() && !editTextPassword.getText().toString().isEmpty()) {
                        // Indeterminate and not cancelable: the user cannot close it, and only the
                        // response or error listener in RqstLogin dismisses it.
                        pDialog = ProgressDialog.show(context, "Login", "Please Wait...", true, false);
                        pDialog.show();

                        userName = editTextUserName.getText().toString();
                        password = editTextPassword.getText().toString();
                        // Uri.encode escapes the user name and password so characters such as & or
                        // = cannot split the query string.
                        String u = "https://m.fundhost.example/hc/logincheck.jsp?bid=" + getString(R.string.Bid) + "&user=" + Uri.encode(userName) + "&password=" + Uri.encode(password);
                        // Hides the keyboard so the progress dialog is not hidden behind it while
                        // the request runs.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editTextPassword.getWindowToken(), 0);
                        RqstLogin(u);

                    } else {
                        Toast.makeText(getBaseContext(), "Fields Cannot be Vaccant", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(getBaseContext(),"No Internet Connection",Toast.LENGTH_LONG).show();
                }
            }
        });

        TextView textviewforgotpassword= (TextView) findViewById(R.id.forgotpassword);
        textviewforgotpassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // inflate the password recovery view
                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
                // Inflated with no parent because the AlertDialog supplies its own container
                // through setView.
                View promptView = layoutInflaterAndroid.inflate(R.layout.passwordrecovery, null);
                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(context);
                alertDialogBuilderUserInput.setView(promptView);

                // Reassigned each time the dialog opens, so SUBMIT always reads the field of the
                // dialog now showing.
                userinputemail = (EditText) promptView.findViewById(R.id.editTextDialogemail);
                // Not cancelable, so back or an outside touch does nothing and only SUBMIT or
                // Cancel closes the dialog.
                alertDialogBuilderUserInput
                        .setCancelable(false)
                        .setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Encoded first because the value becomes a path segment of the
                                // reset request; the emptiness check runs on the encoded text.
                                String input =Uri.encode(userinputemail.getText().toString());
                                if(isConnectingToInternet(getApplicationContext())){
                                    if(!TextUtils.isEmpty(input)){
                                        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(editTextPassword.getWindowToken(), 0);
                                        pDialog = ProgressDialog.show(context, "Password Reset", "Please Wait...", true, false);
                                        pDialog.show();
                                        // Sent through RqstLogin because its listener recognises
                                        // the getPasswordResult reply and shows it as a toast.
                                        String URL="http://restws.passwordhost.example/mobileWS.svc/getPassword/"+input+"/"+getString(R.string.Bid);
                                        System.out.println("$$$$$$$$$$$"+URL);
                                        RqstLogin(URL);

                                    }

                                    else{

                                        Toast.makeText(getApplicationContext(), "Please Enter EmailId or UserName", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else {
                                    Toast.makeText(Portfolio.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                                }

                            }
                        })

                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilderUserInput.create();
                // The slide animation is set on the window attributes before show so it applies
                // when the dialog appears.
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideAnim;
                alertDialog.show();


            }
        });

    }

    /**
     * Sends a GET expecting a JSON object, and handles both the login reply and the password-reset
     * reply. A reply with a uid key is treated as a login result and one with getPasswordResult as
     * a reset result. A new request queue is created on every call.
     */
    private void RqstLogin(String requestURL) {
        JsonObjectRequest objRequest = new JsonObjectRequest(
                Request.Method.GET,
                requestURL,
                null ,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        //Accessing json into objects
                        if(response.has("uid"))
                        {
                            String value = response.optString("flag");

                            //dismissing the progress dialog
                            pDialog.dismiss();
                            if(value.equalsIgnoreCase("Y"))
                            {
                                uid = response.optString("uid");
                                bid=response.optString("bid");
                                LoginResponse();
                            }

                            else
                            {
                                Toast.makeText(Portfolio.this, "Invalid credentials...!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else if(response.has("getPasswordResult")) {
                            pDialog.dismiss();

                            // The server's text is shown directly as the toast message.
                            String passwordResult = response.optString("getPasswordResult");
                            Toast.makeText(Portfolio.this, passwordResult, Toast.LENGTH_SHORT).show();

                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures, timeouts and bodies that do not parse as a JSON object
                        // all end up here.
                        pDialog.dismiss();
                        Toast.makeText(Portfolio.this, "Server Error...!", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
        };

        // Each attempt waits 5000 ms. retry rethrows the error, so the first failure goes straight
        // to the error listener, and the retry count returned never causes a repeat.
        objRequest.setRetryPolicy(new RetryPolicy() {

            @Override
            public int getCurrentTimeout() {
                return 5000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 5000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });

        //Adding the request to the queue
        Volley.newRequestQueue(getBaseContext()).add(objRequest);
    }



    /**
     * Runs only after a reply with flag Y. It goes on only when the user-name field equals the
     * returned uid and the password field still equals the password captured at click time;
     * otherwise nothing happens and no message is shown.
     */
    private void LoginResponse() {

        if(editTextUserName.getText().toString().equals(uid) && editTextPassword.getText().toString().equals(password))
        {
            // Hands uid, password and bid to Pref under those same three key names.
            Pref.putString(Portfolio.this,"uid",uid);
            Pref.putString(Portfolio.this,"password",password);
            Pref.putString(Portfolio.this,"bid",bid);
                auth.setVisibility(View.VISIBLE);

            // Tapping the panel's background hides it again.
            auth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    auth.setVisibility(View.GONE);
                }
            });


                Button pin= (Button)findViewById(R.id.pin);
                // This local Button shadows the static boolean field of the same name inside this
                // method.
                Button pattern= (Button)findViewById(R.id.pattern);
                Button close= (Button)findViewById(R.id.close);

                // The empty listener makes the block clickable, so taps on it are consumed and do
                // not reach auth's listener, which would hide the panel.
                LinearLayout block= (LinearLayout) findViewById(R.id.blok);
                block.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                 pin.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {

                         // Records the chosen method in the static fields before starting Login,
                         // then finishes so back does not return to this screen.
                         login=true;
                         logincat="pin";
                         Intent i = new Intent(getBaseContext(), Login.class);
                         startActivity(i);
                         finish();
                     }
                 });
                pattern.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same as the PIN button, but with logincat set to "pattern".
                        login=true;
                        logincat="pattern";
                        Intent i=new Intent(getBaseContext(), Login.class);
                        startActivity(i);
                        finish();
                    }
                });

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Hides the panel the same way as tapping its background.
                        auth.setVisibility(View.GONE);

                    }
                });

            }
        }

    /**
     * The context parameter is not used; the activity's own system service is queried. It returns
     * true only when there is an active network that reports itself connected.
     */
    private boolean isConnectingToInternet(Context context)
    {
        ConnectivityManager connect = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connect.getActiveNetworkInfo();
        if(networkinfo == null || !networkinfo.isConnected())
        {
            return false;
        }
            return true;
    }
    /**
     * Replaces the default back action: opens MainActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent i= new Intent(getBaseContext(),MainActivity.class);
        startActivity(i);
        finish();
    }
}
