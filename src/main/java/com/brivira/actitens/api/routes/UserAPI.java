/*
 * Retrofit routes for the user, each asking for JSON: location and configuration objects are
 * POSTed as request bodies and answered with ResponseAPI, while form identifiers come from a POST
 * with no body whose reply maps to FormsData.
 */
package com.brivira.actitens.api.routes;

import com.brivira.actitens.api.data.FormsData;
import com.brivira.actitens.api.data.ResponseAPI;
import com.brivira.actitens.api.data.UserConfiguration;
import com.brivira.actitens.api.data.UserLocation;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserAPI {

    @Headers({
            "Accept: application/json"

    })
    @POST("sendGeo")
    Call<ResponseAPI> sendUserLocation(@Body UserLocation userLocation);

    @Headers({
            "Accept: application/json"

    })
    @POST("sendConfiguration")
    Call<ResponseAPI> sendUserConfiguration(@Body UserConfiguration userConfiguration);

    @Headers({
            "Accept: application/json"

    })
    @POST("formsIdentifiers")
    Call<FormsData> getFormsIdentifiers();
}
