/*
 * Wraps one Volley string request. The constructor only stores the URL, params, headers, method
 * and whether to show a spinner. result() then builds and queues the request and hands the body or
 * the VolleyError to the caller's callback, from whichever listener fires. If a progress dialog
 * was asked for, both listeners close it before calling back.
 */
package com.iw.myfirstportfolio;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * Sends one request through Volley and hands the body, or the error, to a WebServiceInterface.
 */
public class WebService {

    /**
     * T is what success receives and E what error receives. result() uses String and VolleyError.
     */
    public interface WebServiceInterface<T, E> {
        void success(T response);

        void error(E error);
    }

    private Context context;
    private String url;
    private Map<String, String> params;
    private Map<String, String> headers;
    private int method;
    private boolean showProgress;

    /**
     * @param method a Volley Request.Method, such as Request.Method.GET
     */
    public WebService(Context context, String url, Map<String, String> params, Map<String, String> headers, int method, boolean showProgress) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.method = method;
        this.showProgress = showProgress;
    }

    public void result(final WebServiceInterface<String, VolleyError> callback) {
        // The dialog is not cancelable, so the user cannot dismiss it. Only the two listeners
        // below close it.
        final ProgressDialog progress = showProgress ? ProgressDialog.show(context, null, "Please Wait...", true, false) : null;
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progress != null) progress.dismiss();
                callback.success(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progress != null) progress.dismiss();
                callback.error(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as the form body for POST and PUT requests. For GET it does
                // not add them to the URL.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // When headers is null, Volley's default headers are sent.
                return headers != null ? headers : super.getHeaders();
            }
        };
        // Each call creates a new request queue for its one request.
        Volley.newRequestQueue(context).add(request);
    }
}
