/*
 * Declares two Retrofit calls that return the raw response body as a String: a POST sending a
 * string body and a GET. Both take the full target URL as an argument.
 */
package com.ap.rtovehicledetails.retrofit;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface APIService {
    @POST
    @Headers({"Content-Type: application/json"})
    Call<String> getApiResult(@Url String url, @Body String body);

    /**
     * GET Method
     */
    @GET
    @Headers({"Content-Type: application/json"})
    Call<String> getApiResult(@Url String url);
}
