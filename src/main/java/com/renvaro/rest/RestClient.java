package com.renvaro.rest;

import com.renvaro.constants.ApplicationConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit client, on the server setting ApplicationConstants.BASE_KEY. It is built
 * again when BASE_KEY changes.
 */
public class RestClient {

    private static MyWebservice myWebservice;
    private static String baseUrl;

    public static synchronized MyWebservice getMyWebservice() {
        if (myWebservice == null || !ApplicationConstants.BASE_KEY.equals(baseUrl)) {
            baseUrl = ApplicationConstants.BASE_KEY;
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            myWebservice = retrofit.create(MyWebservice.class);
        }
        return myWebservice;
    }
}
