/*
 * Tests both RetrofitClient.apiCall forms against failing endpoints, through an APIResponse that
 * records each callback. The call without a body reads the stored captcha address, and the call
 * with a body posts to the stored submit address. Callbacks arrive asynchronously, so the test
 * waits for each failure before the next step.
 */
package com.ap.rtovehicledetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ap.rtovehicledetails.retrofit.APIResponse;
import com.ap.rtovehicledetails.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> failures = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();
    private final APIResponse response = new APIResponse() {
        @Override
        public void onSuccess(String res) {
            answers.add(res);
        }

        @Override
        public void onFailure(String msg) {
            // String.valueOf records a null message as "null" instead of throwing.
            failures.add(String.valueOf(msg));
        }
    };

    @Test
    public void nonSuccessAnswerAndUnreachableServerFail() {
        // The captcha address is a path the test server does not serve, and the submit address is
        // a port where nothing listens.
        MyApplication.setUrl(context, "", Screens.BASE + "/nothing-here", "http://127.0.0.1:1/submit", 0);
        RetrofitClient.getInstance().apiCall(context, response);
        Screens.waitFor(() -> failures.size() == 1);
        RetrofitClient.getInstance().apiCall(context, "{}", response);
        Screens.waitFor(() -> failures.size() == 2);

        assertEquals(0, answers.size());
        // A non-success status is reported with the fixed text "Failure".
        assertEquals("Failure", failures.get(0));
        // A connection error reports its exception message, which names the host.
        assertTrue(failures.get(1), failures.get(1).contains("127.0.0.1"));
    }
}
