/*
 * Tests RTOWebFragment, the lookup chosen by flag 1, which loads the stored URL in a WebView.
 * Robolectric loads no real pages, so the test calls the WebViewClient's callbacks itself. It
 * checks that a loading dialog shown for a started page closes when the screen is destroyed. When
 * offline, a toast appears and nothing is loaded.
 */
package com.ap.rtovehicledetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RTOWebFragmentTest {

    @Test
    public void webLookupLoadsTheStoredUrl() {
        MainActivity main = Screens.startMain(1);
        WebView web = main.findViewById(R.id.irctc);
        // The WebView loads exactly the URL from MyApplication.getUrl.
        assertEquals(MyApplication.getUrl(main), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pageStillLoadingWhenTheScreenGoesTakesItsDialogAlong() {
        MainActivity main = Screens.startMain(1);
        WebView web = main.findViewById(R.id.irctc);
        // Calling onPageStarted directly opens the loading dialog.
        shadowOf(web).getWebViewClient().onPageStarted(web, MyApplication.getUrl(main), null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        Screens.controller.pause().stop().destroy();

        // Destroying the screen also closed the dialog.
        assertFalse(loading.isShowing());
    }

    @Test
    public void offlineShowsAToastAndLoadsNothing() {
        // The network is turned off before the activity is built, so the first screen already sees
        // it as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setDefaultNetworkActive(false);
        // With no flag stored, the default flag 1 picks the web screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Please check your internet connectivity and try again!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) main.findViewById(R.id.irctc)).getLastLoadedUrl());
    }
}
