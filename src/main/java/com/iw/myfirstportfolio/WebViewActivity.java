package com.iw.myfirstportfolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a calculator page, or the portfolio page: the URL comes under the extra key of the button or
 * item that opened it.
 */
public class WebViewActivity extends Activity {

    private static final String[] KEYS = {"education", "marriage", "retirement", "lumpsum", "emi", "costofdelay", "siptenure", "sipplanner", "loginScuccess"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        for (String key : KEYS) {
            if (getIntent().hasExtra(key)) {
                webView.loadUrl(getIntent().getStringExtra(key));
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Pages opened from Tools go back there; the others go home.
        if (Tools.tools) {
            Tools.tools = false;
            startActivity(new Intent(getBaseContext(), Tools.class));
        } else {
            startActivity(new Intent(getBaseContext(), MainActivity.class));
        }
        finish();
    }
}
