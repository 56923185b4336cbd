/*
 * Shows a menu of financial calculators above a rotating banner. onCreate starts a ViewFlipper at
 * a random child and advances it every five seconds, then binds each button. The future-value
 * button opens its own activity. The others open WebViewActivity with one extra whose key names
 * the calculator and whose value is a page address, setting the static tools flag first. Most web
 * buttons check connectivity and show a toast when offline; retirement, EMI and SIP tenure launch
 * without that check.
 */
package com.iw.myfirstportfolio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.Random;

public class Tools extends Activity{
    Button btneducation,btnretirement,btnlumpsum,btnfuturevalue,btnsiptenure,btncostofdelay,btnmarriage,btnemi,emi,lumpsum,siptenure,sipbtn;
    RelativeLayout relativeLayout;
    ViewFlipper viewflipper;
    final Context context = this;
    LinearLayout linearLayout;
    /**
     * Static and set to true before every WebViewActivity launch here; nothing in this class
     * resets it.
     */
    public static boolean tools;
    private long mBackPressed;
    private static final int TIME_INTERVAL = 2000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        Animation in = AnimationUtils.loadAnimation(getBaseContext(), R.anim.in_from_left);
        Animation out = AnimationUtils.loadAnimation(getBaseContext(), R.anim.in_from_right);
        ViewFlipper flipper=(ViewFlipper) findViewById(R.id.flipperview);
        // Advances to the next child every 5000 ms once flipping starts.
        flipper.setFlipInterval(5000);
        // nextInt(6) gives 0 to 5. If the flipper has fewer children, setDisplayedChild wraps an
        // index past the end to the first child.
        int startPosition = new Random().nextInt(6); //start at a random one of the first six children
        flipper.setDisplayedChild(startPosition);
        flipper.startFlipping();
        // The animations are set after flipping starts, so the initial child appears without
        // animation and the first animated change comes at the first five-second flip.
        flipper.setInAnimation(in);
        flipper.setOutAnimation(out);
        Button home= (Button) findViewById(R.id.home);
        // Opens MainActivity without finishing, so this screen stays on the back stack.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getBaseContext(), MainActivity.class);
                startActivity(i);
            }
        });
        btnfuturevalue = (Button) findViewById(R.id.futurevalue);
        btnfuturevalue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only calculator opened as its own activity rather than through
                // WebViewActivity, and it has no connectivity check.
                Intent i = new Intent(getBaseContext(), FutureValue.class);
                startActivity(i);

            }
        });
        btneducation= (Button) findViewById(R.id.education);
        btneducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isConnectingToInternet(getApplicationContext())) {
                    Intent i = new Intent(getBaseContext(), WebViewActivity.class);
                    // Each button uses a different extra key ("education" here), so the page value
                    // travels under the name of its calculator.
                    i.putExtra("education", getString(R.string.Education_Planner));
                    tools = true;
                    startActivity(i);
                }
                else
                {
                    Toast.makeText(Tools.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnmarriage= (Button) findViewById(R.id.marriage);
        btnmarriage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isConnectingToInternet(getApplicationContext())) {
                    Intent i = new Intent(getBaseContext(), WebViewActivity.class);
                    i.putExtra("marriage", getString(R.string.marriage));
                    tools=true;
                    startActivity(i);
                }
                else
                {
                    Toast.makeText(Tools.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnretirement= (Button) findViewById(R.id.retirement);
        btnretirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike education and marriage, this launches without a connectivity check.
                Intent i = new Intent(getBaseContext(), WebViewActivity.class);
                i.putExtra("retirement", getString(R.string.RetirementCalculator));
                tools = true;
                startActivity(i);
            }
        });
        btnlumpsum= (Button) findViewById(R.id.cal_lumpsum);
        btnlumpsum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isConnectingToInternet(getApplicationContext())) {
                    Intent i = new Intent(getBaseContext(), WebViewActivity.class);
                    i.putExtra("lumpsum", getString(R.string.lumpsum));
                    tools = true;
                    startActivity(i);
                }
                else
                {
                    Toast.makeText(Tools.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnemi= (Button) findViewById(R.id.cal_emi);
        btnemi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getBaseContext(), WebViewActivity.class);
                // The page value is written inline here rather than read from a string resource,
                // and no connectivity check runs.
                i.putExtra("emi","http://m.fundhost.example/parameter/calculator/par_emi_calculatorM.jsp?bid=30201");
                tools = true;
                startActivity(i);
            }
        });
        btncostofdelay= (Button) findViewById(R.id.cal_costofdelay);
        btncostofdelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isConnectingToInternet(getApplicationContext())) {
                    Intent i = new Intent(getBaseContext(), WebViewActivity.class);
                    i.putExtra("costofdelay", getString(R.string.SIP_Delay_Calculator));
                    tools = true;
                    startActivity(i);
                }
                else
                {
                    Toast.makeText(Tools.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnsiptenure= (Button) findViewById(R.id.cal_siptenure);
        btnsiptenure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getBaseContext(), WebViewActivity.class);
                // As with EMI, the value is inline and the screen opens even when offline.
                i.putExtra("siptenure", "http://m.fundhost.example/parameter/calculator/par_siptenure_calculatorM.jsp?bid=30201");
                tools = true;
                startActivity(i);
            }
        });
        sipbtn=(Button)findViewById(R.id.cal_sip);
        sipbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isConnectingToInternet(getApplicationContext())){
                    Intent i = new Intent(getBaseContext(), WebViewActivity.class);
                    i.putExtra("sipplanner",getString(R.string.SIPCalculator));
                    tools=true;
                    startActivity(i);}
                else
                {
                    Toast.makeText(Tools.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * The context parameter is not used. It returns true only when an active network exists and
     * reports itself connected.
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

            return false;
        }
        return true;
    }
    /**
     * Back opens MainActivity and finishes this screen instead of the default back action.
     */
    @Override
    public void onBackPressed() {
        Intent i= new Intent(getBaseContext(),MainActivity.class);
        startActivity(i);
        finish();
    }
}
