package com.rs.stoxkart_new.network;

import android.util.Log;

import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.MyApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This interceptor puts all the Cookies stored in Preferences in the Request.
 */
public class AddCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        // We need to have the current request to be able to add new headers.
        final Request.Builder builder = chain.request().newBuilder();
        // The preference key doubles as the file name, and a missing login id falls back to an
        // empty string so cookie lookup still runs.
        String loginid = StatMethod.getStrPref(MyApplication.getContext(), StatVar.loginID_pref, StatVar.loginID_pref);
        loginid = loginid == null ? "" : loginid;
        // Use the following method to extract stored cookies.
        for (String cookie : StatMethod.getCookies(MyApplication.getContext(), loginid)) {
            // Adds all the cookies to the header.
            builder.addHeader("Cookie", cookie);
            // Each cookie is logged verbatim under the OkHttp tag.
            Log.v("OkHttp", "Adding Header: " + cookie);
        }

        // The request proceeds even when no cookies were stored.
        return chain.proceed(builder.build());
    }
}
