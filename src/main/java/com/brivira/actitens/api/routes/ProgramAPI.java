/*
 * Retrofit route: sendProgramData POSTs a ProgramData as the request body to the relative path
 * sendProgramData, asks for JSON, and maps the reply to ResponseAPI.
 */
package com.brivira.actitens.api.routes;

import com.brivira.actitens.api.data.ProgramData;
import com.brivira.actitens.api.data.ResponseAPI;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ProgramAPI {

    @Headers({
            "Accept: application/json"

    })
    @POST("sendProgramData")
    Call<ResponseAPI> sendProgramData(@Body ProgramData programData);
}
