/*
 * Provides a shared Retrofit setup and two asynchronous request helpers that report to an
 * APIResponse callback. getClient builds one Retrofit instance on first use. On every call it also
 * reloads the default SharedPreferences, from which the target URLs are read under "captcha_url"
 * and "submit_url". The GET helper calls the captcha URL. The POST helper calls the submit URL and
 * shows a non-cancelable loading dialog, which each completion path dismisses. A result counts as
 * success only for an HTTP 2xx with a non-null, non-empty body; anything else goes to onFailure.
 */
package com.ap.rtovehicledetails.retrofit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitClient {
    private static Retrofit retrofit = null;
    private static RetrofitClient uniqInstance;
    private static String TAG = "##Retrofit##";
    private APIService apiService;
    /**
     * Static and set by getClient. Both apiCall methods call getClient before reading it, so it is
     * never read unset there.
     */
    static SharedPreferences preferences;
    /**
     * Because getInstance shares one object, overlapping POST calls share this single dialog.
     */
    ProgressDialog loading_progress;


    /**
     * Get Instance
     */
    public static RetrofitClient getInstance() {

        if (uniqInstance == null) {
            uniqInstance = new RetrofitClient();
        }
        return uniqInstance;
    }


    public static Retrofit getClient(Context context) {
        // This runs before the null check, so preferences is refreshed from the given context on
        // every call, even after retrofit exists.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        if (retrofit == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            // A 90-second read or connect timeout ends in the callback's onFailure with the
            // exception message.
            httpClient.readTimeout(90, TimeUnit.SECONDS);
            httpClient.connectTimeout(90, TimeUnit.SECONDS);
            OkHttpClient client = httpClient.build();

            retrofit = new Retrofit.Builder()
                    .baseUrl("http://vehicle-api.example/")
                    .addConverterFactory(new RetrofitConverter())
                    .client(client)
                    .build();
        }
        return retrofit;
    }


    void showDialog(Context context)
    {
        // An existing dialog is reused. A new one is created only after dismissDialog has cleared
        // the field.
        if(loading_progress==null)
        {
            loading_progress = new ProgressDialog(context);
            loading_progress.setCancelable(false);
            loading_progress.setMessage("Loading");
        }
        loading_progress.show();
    }

    void dismissDialog(Context context)
    {
        if(loading_progress!=null)
        {
            // The field is cleared only when the dialog was showing. A dialog that is not showing
            // is kept, and the next showDialog shows it again.
            if(loading_progress.isShowing())
            {
                loading_progress.dismiss();
                loading_progress=null;
            }
        }
    }

    /**
     * GET request to the stored captcha URL.
     * @param context           :
     * @param api_res      : Interface for Callback
     *                          onSuccess
     *                          onFailure
     */
    public void apiCall(Context context, APIResponse api_res){
        apiService = RetrofitClient.getClient(context).create(APIService.class);

        // The URL is read at call time, so a changed preference applies to the next request.
        Call<String> call = apiService.getApiResult(preferences.getString("captcha_url",""));
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    try {
                        // A 2xx response with an empty body, for example 200 with "", is reported
                        // as onFailure("Failure").
                        if (response.body() != null && !String.valueOf(response.body()).equals("")) {
                            api_res.onSuccess(response.body());
                        } else {
                            api_res.onFailure("Failure");
                        }
                    } catch (Exception e) {
                        // An exception thrown inside onSuccess is caught here and turned into
                        // onFailure, so a caller can get both callbacks for one response.
                        e.printStackTrace();
                        api_res.onFailure(e.getMessage());
                    }
                } else {

                    api_res.onFailure("Failure");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Covers network errors and timeouts. The message passed on may be null.
                api_res.onFailure(t.getMessage());
            }
        });
    }

    /**
     * POST request to the stored submit URL, with a loading dialog.
     * @param context           :
     * @param body              : request body
     * @param api_res      : Interface for Callback
     *                          onSuccess
     *                          onFailure
     */
    public void apiCall(final Context context, String body, APIResponse api_res) {
        // The dialog is shown before the request is queued, and each path below dismisses it.
        showDialog(context);
        apiService = RetrofitClient.getClient(context).create(APIService.class);

        Call<String> call = apiService.getApiResult(preferences.getString("submit_url",""),body);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    try {
                        if (response.body() != null && !String.valueOf(response.body()).equals("")) {
                            api_res.onSuccess(response.body());
                        } else {
                            api_res.onFailure("Failure");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        api_res.onFailure(e.getMessage());
                    }finally {
                        // Because this is in finally, the dialog is dismissed after onSuccess or
                        // onFailure, even if the failure callback itself throws.
                        dismissDialog(context);
                    }
                } else {
                    // Non-2xx responses take this path. The body is ignored and the dialog is
                    // dismissed after the callback.
                    api_res.onFailure("Failure");
                    dismissDialog(context);

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                api_res.onFailure(t.getMessage());
                dismissDialog(context);
            }
        });
    }

}
