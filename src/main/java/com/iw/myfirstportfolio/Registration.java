/*
 * Collects a name, email and contact number, validates them and sends them as a sign-up request to
 * a remote service. The create-account click checks connectivity, then the name and email, shows a
 * blocking progress dialog and calls RqstSignUp. RqstSignUp's listeners dismiss that dialog and
 * report the outcome. A success reply closes the screen, the reset link restarts the activity to
 * clear the fields, and back returns to Portfolio.
 */
package com.iw.myfirstportfolio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class Registration extends AppCompatActivity {

    EditText editTextUserName, editTextEmail, editTextContactnumber;
    Button btnCreateAccount,home;
    TextView btnReset;

    /**
     * Held as a field so the progress dialog inside the click listener is created on the activity.
     */
    final Context context = this;
    ProgressDialog pDialog;
    String uid,flag,bid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        home= (Button) findViewById(R.id.home);
        // Opens MainActivity without finishing, leaving this screen on the back stack.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getBaseContext(),MainActivity.class);
                startActivity(i);
            }
        });

        editTextUserName = (EditText) findViewById(R.id.username);
        editTextEmail = (EditText) findViewById(R.id.email);
        editTextContactnumber = (EditText) findViewById(R.id.phonenumber);
        btnCreateAccount = (Button) findViewById(R.id.rquestbutton);
        btnCreateAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offline, this check also finishes the activity (see isConnectingToInternet), so
                // the "No Internet" toast appears as the screen closes.
                if (isConnectingToInternet(getApplicationContext())) {


                    String name = editTextUserName.getText().toString();
                    String email = editTextEmail.getText().toString();
                    String contact = editTextContactnumber.getText().toString();

                    // Checks run in order: empty name or email, then a name shorter than 3
                    // characters, then the email pattern. The contact number is never checked and
                    // may be empty.
                    if (name.equals("") || email.equals("")) {
                        Toast.makeText(getApplicationContext(), "Field Vaccant", Toast.LENGTH_LONG).show();
                    } else if (name.length() < 3) {
                        Toast.makeText(getApplicationContext(), "Name should be more than or equal to three characters", Toast.LENGTH_LONG).show();
                    } else if (!email.matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
                        Toast.makeText(getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
                    } else {
                        // Not cancelable; only RqstSignUp's listeners dismiss it.
                        pDialog = ProgressDialog.show(context, "Sign Up Request", "Please Wait...", true, false);
                        pDialog.show();
                        // All three user values are escaped with Uri.encode so they cannot split
                        // the query string.
                        String u = "https://m.fundhost.example/hc/setuser.jsp?bid=" + getString(R.string.Bid) + "&name=" + Uri.encode(name) + "&mobile=" + Uri.encode(contact) + "&email=" + Uri.encode(email);
                        RqstSignUp(u);
                    }
                } else {
                    Toast.makeText(Registration.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnReset = (TextView) findViewById(R.id.resetbtn);
        // Starts a fresh Registration and finishes this one, which leaves all fields empty.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getBaseContext(), Registration.class);
                startActivity(i);
                finish();

            }
        });


    }
    /**
     * The context parameter is not used. Besides returning false when there is no connected active
     * network, it finishes the activity.
     */
    private boolean isConnectingToInternet(Context context)
    {
        //creating connectin manager
        ConnectivityManager connect = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        //getting the active network information
        NetworkInfo networkinfo = connect.getActiveNetworkInfo();

        //if not connected
        if(networkinfo == null || !networkinfo.isConnected())
        {
            //finish the activity
            finish();
            return false;
        }
        return true;
    }
    /**
     * Only the flag in the reply matters. A flag of "Y" in any case shows the thank-you toast and
     * closes the screen, and anything else, including a missing flag read as an empty string,
     * shows the failure toast.
     */
    private void RqstSignUp(String requestURL) {

        JsonObjectRequest objRequest = new JsonObjectRequest(
                Request.Method.GET,
                requestURL,
                null ,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        //Accessing json into objects
                        String value = response.optString("flag");

                        //dismissing the progress dialog
                        pDialog.dismiss();

                        if(value.equalsIgnoreCase("Y"))
                        {
                            Toast.makeText(getApplicationContext(), "Thank you for showing  your interest in Online Investment of Mutual Funds. Our executive will get in touch with you soon.\n", Toast.LENGTH_LONG).show();
                            // Closing returns to whichever screen is below this one on the back
                            // stack.
                            finish();

                        }
                        else
                        {
                            Toast.makeText(Registration.this, "Registration Failed....", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(Registration.this, "Server Error...!", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
        };

        // Each attempt waits 5000 ms, and retry rethrows, so a failure reaches the error listener
        // without a second attempt.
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
     * Back always goes to Portfolio and finishes this screen, whichever screen opened it.
     */
    @Override
    public void onBackPressed() {
        Intent i= new Intent(getBaseContext(),Portfolio.class);
        startActivity(i);
        finish();
    }
}
