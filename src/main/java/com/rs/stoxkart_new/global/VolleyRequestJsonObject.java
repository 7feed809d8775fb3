/*
 * Sends a request with a string body and turns the reply into a JSONObject. The reply bytes are
 * decoded with the charset from the response headers, falling back to UTF-8. Cache headers come
 * from the same response, and any decoding or JSON failure is returned as a ParseError rather than
 * thrown.
 */
package com.rs.stoxkart_new.global;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONObject;

public class VolleyRequestJsonObject extends JsonRequest<JSONObject> {

    private String jsonObjectString;

    public VolleyRequestJsonObject(int method, String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        // Every instance gets the custom retry policy, so callers do not need to set one.
        setRetryPolicy(new VolleyCustomRetryPolicy());
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            jsonObjectString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(jsonObjectString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

}
