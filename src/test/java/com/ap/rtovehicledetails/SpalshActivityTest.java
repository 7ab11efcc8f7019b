/*
 * Launches the splash screen under Robolectric with three configuration sources (the default
 * database file, a temporary file with version 17, and a path that does not exist) and checks its
 * three outcomes: it stores the configuration and moves on to MainActivity, it shows an update
 * dialog, or it stays. Each test picks the file through the system property that the database stub
 * reads, so the property must be set before launch.
 */
package com.ap.rtovehicledetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SpalshActivityTest {

    /**
     * Clearing the property sends later tests back to the default stubs/database.json, so a file
     * set by one test does not carry into the next one in the same JVM.
     */
    @After
    public void defaultConfiguration() {
        System.clearProperty("firebase.database.file");
    }

    private static SpalshActivity launch() {
        SpalshActivity splash = Robolectric.buildActivity(SpalshActivity.class).setup().get();
        // setup() runs the lifecycle up to resume, and idling the main looper then delivers posted
        // work, such as the database stub's callback, so the splash's reaction can be asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void startStoresTheConfigurationAndOpensMain() {
        SpalshActivity splash = launch();

        // The expected device id is the upper-cased md5 of a fixed id string, so this passes only
        // if the splash hashed that string and stored the result.
        assertEquals(MyApplication.md5("9774d56d682e549c").toUpperCase(), MyApplication.deviceId);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(0, MyApplication.getRedirection(splash));
        // The expected URL relies on the default database file and on the lookup server's default
        // port, 8089.
        assertEquals("http://127.0.0.1:8089/APCFSTONLINE/Reports/VehicleRegistrationSearch.aspx", MyApplication.getUrl(splash));
        assertEquals(View.GONE, splash.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void newerVersionAsksForUpdate() throws Exception {
        File file = File.createTempFile("database", ".json");
        // With version 17, the splash does not start MainActivity; it shows a dialog, and that
        // dialog has no cancel button.
        Files.writeString(file.toPath(), "{\"aprto\":{\"c\":{\"url\":\"u\",\"redirect\":0,\"version\":17}}}");
        System.setProperty("firebase.database.file", file.getPath());

        SpalshActivity splash = launch();

        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.custom_alert_dialog_button_cancel).getVisibility());
        // Pressing OK must open the store page for this package and also dismiss the dialog.
        dialog.findViewById(R.id.custom_alert_dialog_button_ok).performClick();
        assertEquals("market://details?id=com.ap.rtovehicledetails",
                shadowOf(splash).getNextStartedActivity().getData().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unreadableConfigurationHidesProgressAndStays() {
        // A missing file makes the database stub call onCancelled instead of onDataChange.
        System.setProperty("firebase.database.file", "no-such-file.json");

        SpalshActivity splash = launch();

        assertEquals(View.GONE, splash.findViewById(R.id.progressbar).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
