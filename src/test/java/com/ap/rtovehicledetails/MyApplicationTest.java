/*
 * Checks MyApplication's static helpers and RTOFragment's status-code labels. The md5 output is
 * checked as lowercase hex. The stored URL and redirect flag fall back to defaults until setUrl
 * writes new values.
 */
package com.ap.rtovehicledetails;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void md5IsLowerCaseHexWithLeadingZeros() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MyApplication.md5("abc"));
        // This hash begins with 0, so the test fails if the leading zero is dropped.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MyApplication.md5("a"));
    }

    @Test
    public void urlAndRedirectionDefaultsAndStoredValues() {
        // With nothing stored, the default page and flag 1 are returned.
        assertEquals("https://aprtacitizen.epragathi.org/#!/vehicleRegistrationSearch", MyApplication.getUrl(context));
        assertEquals(1, MyApplication.getRedirection(context));

        // Stores the page, captcha and submit addresses plus the flag, and the getters read them
        // back.
        MyApplication.setUrl(context, "http://page", "http://captcha", "http://submit", 2);
        assertEquals("http://page", MyApplication.getUrl(context));
        assertEquals(2, MyApplication.getRedirection(context));
    }

    @Test
    public void urlResultCodeLabelsOnlyKnownCodes() {
        assertEquals("ok", RTOFragment.urlResultCode(200));
        assertEquals("http_bad_gateway", RTOFragment.urlResultCode(502));
        assertEquals("http_client_timeout", RTOFragment.urlResultCode(408));
        assertEquals("http_req_too_long", RTOFragment.urlResultCode(414));
        assertEquals("http_internal_error", RTOFragment.urlResultCode(500));
        assertEquals("http_gateway_timeout", RTOFragment.urlResultCode(504));
        // Any code not in the list, such as 404, gives empty text.
        assertEquals("", RTOFragment.urlResultCode(404));
    }
}
