/*
 * Adds an Authorization header to each outgoing request, using Basic credentials encoded once in
 * the constructor, and passes the rewritten request on down the OkHttp chain.
 */
package com.brivira.actitens.api;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds HTTP Basic credentials to every request.
 */
public class BasicAuthInterceptor implements Interceptor {

    private String mCredentials;

    public BasicAuthInterceptor(String username, String password) {
        mCredentials = Credentials.basic(username, password);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Authorization value already on the request rather than adding a
        // second header.
        Request request = chain.request().newBuilder()
                .header("Authorization", mCredentials)
                .build();
        return chain.proceed(request);
    }
}
