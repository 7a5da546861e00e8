/*
 * Builds one Gson-backed Retrofit on first use and hands that same instance to every caller of
 * getClient.
 */
package com.soltetix.postpro.Api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the Graph API. The system property graph.url points it elsewhere.
 */
public class ApiClient {
    private static Retrofit retrofit = null;

    public static String baseUrl() {
        return System.getProperty("graph.url", "https://graph.facebook.com/");
    }

    public static Retrofit getClient() {
        // graph.url is read only here, on the first call; setting the property later does not
        // change the cached Retrofit.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
