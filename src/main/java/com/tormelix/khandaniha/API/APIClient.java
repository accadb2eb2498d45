package com.tormelix.khandaniha.API;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service for the app's server. The server's address is the setting
 * "khandaniha.baseUrl", whose default is this machine.
 */
public class APIClient {

    public static final String BASE_URL_SETTING = "khandaniha.baseUrl";

    private static Retrofit retrofit;

    public static APIInterface getApiService() {
        // Retrofit's builder refuses a base URL whose path does not end in "/".
        String baseUrl = System.getProperty(BASE_URL_SETTING, "http://localhost:8080/");
        // The cached Retrofit is rebuilt whenever the setting has changed since the last call, so
        // a new address takes effect on the next call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // Answers are handed to the main thread, as Retrofit does on a device.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit.create(APIInterface.class);
    }
}
