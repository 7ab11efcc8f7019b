/*
 * Callback for an asynchronous request, passing either the response body or a failure message.
 */
package com.ap.rtovehicledetails.retrofit;

public interface APIResponse {
    public void onSuccess(String response);
    public void onFailure(String msg);
}
