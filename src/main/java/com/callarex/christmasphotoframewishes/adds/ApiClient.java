/*
 * Lazily builds a single Retrofit instance with a Gson converter for JSON bodies, and returns that
 * same instance on every later getClient call.
 */
package com.callarex.christmasphotoframewishes.adds;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for ApiService; its calls give the full URL, so the base URL only completes the builder.
 */
public class ApiClient {
    public static Retrofit retrofit;

    public static Retrofit getClient() {
        // Only the first call builds the client. Later calls return the stored instance.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://exit-apps.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
