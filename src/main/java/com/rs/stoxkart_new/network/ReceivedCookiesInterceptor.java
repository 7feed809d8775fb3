package com.rs.stoxkart_new.network;

import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.MyApplication;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * This interceptor stores the Set-Cookie headers of a response in Preferences, under the current
 * login id, where AddCookiesInterceptor reads them back for later requests.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request goes out unchanged; only the reply's headers are read.
        Response response = chain.proceed(chain.request());
        List<String> headers = response.headers("Set-Cookie");
        // A response without cookies keeps the ones already stored.
        if (!headers.isEmpty()) {
            // A set drops duplicate cookie lines before they are stored.
            HashSet<String> cookies = new HashSet<>(headers);
            String loginid = StatMethod.getStrPref(MyApplication.getContext(), StatVar.loginID_pref, StatVar.loginID_pref);
            // A missing login id becomes an empty string, so setCookies never receives null.
            loginid = loginid == null ? "" : loginid;
            StatMethod.setCookies(MyApplication.getContext(), cookies, loginid);
        }
        return response;
    }
}
