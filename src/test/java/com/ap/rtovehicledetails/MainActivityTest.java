/*
 * Tests MainActivity's screen switching, its rating prompt and the application's interstitial ad
 * handling. The stored redirect flag decides the first screen. With nothing stored, the web lookup
 * appears. The history and search buttons then swap fragments once the main looper is idled. The
 * static rating counter is reset first, because it carries over between tests.
 */
package com.ap.rtovehicledetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Whatever fragment currently fills the container.
     */
    private static Fragment shown(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void redirectFlagChoosesTheLookupScreenAndButtonsSwitch() {
        // Built directly, so no redirect flag is stored and the default, 1, picks the web screen.
        MainActivity byDefault = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the pending fragment commit.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(byDefault) instanceof RTOWebFragment);
        assertTrue(shown(Screens.startMain(2)) instanceof RTOFragment);

        MainActivity main = Screens.startMain(0);
        assertTrue(shown(main) instanceof RTONewFragment);
        main.findViewById(R.id.history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof HistoryFragment);
        main.findViewById(R.id.search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RTONewFragment lookup = (RTONewFragment) shown(main);
        // Waits until the new lookup screen has received its captcha id, so its background request
        // ends within this test.
        Screens.waitFor(() -> lookup.captcha_id != null);
    }

    @Test
    public void everyFifthRatingCallAsksForARating() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // count is static and may hold a value from an earlier test.
        MainActivity.count = 0;
        for (int i = 0; i < 4; i++)
            main.giveRating();
        // Four calls leave no dialog: 1 through 4 are not multiples of five.
        assertNull(ShadowDialog.getLatestDialog());

        main.giveRating();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView rate = dialog.findViewById(R.id.custom_alert_dialog_button_ok);
        assertEquals("RATE", rate.getText().toString());
        rate.performClick();
        // RATE opens the app's store page as a market URI for its package.
        assertEquals("market://details?id=com.ap.rtovehicledetails",
                shadowOf(main).getNextStartedActivity().getData().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adsThatAreNotLoadedAreReplacedByANewLoad() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        InterstitialAd first = app.mInterstitialAd;
        // The first ad never finished loading, so showing it builds a new ad object instead.
        app.showInterstitial();
        assertNotSame(first, app.mInterstitialAd);

        // showAds: no ad step on the first two calls, then on every other one
        InterstitialAd ad = app.mInterstitialAd;
        app.showAds();
        app.showAds();
        assertSame(ad, app.mInterstitialAd);
        app.showAds();
        assertNotSame(ad, app.mInterstitialAd);
        ad = app.mInterstitialAd;
        app.showAds();
        assertSame(ad, app.mInterstitialAd);
        app.showAds();
        assertNotSame(ad, app.mInterstitialAd);
    }
}
