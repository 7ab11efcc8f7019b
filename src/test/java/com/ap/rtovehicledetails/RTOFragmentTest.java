/*
 * Tests RTOFragment, the screen chosen by flag 2. It fills the four registration parts, submits,
 * and waits for the progress dialog to close. A found record is shown with "-" for empty fields. A
 * page message is shown in place of a record. Failures and pages missing the expected ids end in
 * the error toast, and a result that arrives after the screen is destroyed is ignored. Some tests
 * send lookups to another port through the lookup.port property.
 */
package com.ap.rtovehicledetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RTOFragmentTest {

    @After
    public void serverPortBack() {
        // Clears the port override so later tests reach the default server again.
        System.clearProperty("lookup.port");
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Fills the four parts, submits the search form and waits for its page to be shown. */
    private static MainActivity search(String... parts) {
        // Flag 2 selects RTOFragment.
        MainActivity main = Screens.startMain(2);
        RTOFragment fragment = (RTOFragment) main.getFragmentManager().findFragmentById(R.id.container);
        Screens.type(main, parts);
        main.findViewById(R.id.send).performClick();
        // The dialog closes only after the answer has been handled, so the screen is final here.
        Screens.waitFor(() -> !fragment.loading_progress.isShowing());
        return main;
    }

    @Test
    public void searchPageRecordIsShownWithDashesForEmptyFields() {
        MainActivity.count = 0;
        // A shown record counts as one rating call, so count goes from 0 to 1.
        MainActivity main = search("AP", "21", "G", "5035");

        assertEquals(View.VISIBLE, main.findViewById(R.id.scrollview).getVisibility());
        assertEquals("AP21G5035", text(main, R.id.regno));
        assertEquals("RAVI KUMAR", text(main, R.id.ownername));
        assertEquals("MBLHA10AEFH123456", text(main, R.id.chasisno));
        // Fields left empty on the page are shown as "-".
        assertEquals("-", text(main, R.id.financier));
        assertEquals("-", text(main, R.id.prevregno));
        assertEquals("-", text(main, R.id.aadhar));
        assertEquals(1, MainActivity.count);
    }

    @Test
    public void pageMessageIsShownInsteadOfARecord() {
        // Number 1 returns a page with a message and no record.
        MainActivity main = search("AP", "21", "G", "1");

        assertEquals(View.GONE, main.findViewById(R.id.scrollview).getVisibility());
        assertEquals("No record found for this registration number", text(main, R.id.nodata));
        assertEquals(View.VISIBLE, main.findViewById(R.id.nodata).getVisibility());
    }

    @Test
    public void failedAnswerGivesSomethingWentWrong() {
        // Nothing listens on port 1, so the request fails.
        System.setProperty("lookup.port", "1");
        MainActivity main = search("AP", "21", "G", "5035");

        assertEquals("Something went wrong..please try again later", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.scrollview).getVisibility());
    }

    @Test
    public void pageWithoutTheExpectedIdsIsNoRecord() throws Exception {
        // The handler runs on the server's thread, and AtomicReference lets the test thread change
        // the page between searches.
        AtomicReference<String> page = new AtomicReference<>("<html><body><h1>Service Unavailable</h1></body></html>");
        // Port 0 asks the system for any free port.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            byte[] bytes = page.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        other.start();
        System.setProperty("lookup.port", String.valueOf(other.getAddress().getPort()));
        try {
            MainActivity main = search("AP", "21", "G", "5035");
            // A page without the expected ids counts as a failure, not as an empty record.
            assertEquals("Something went wrong..please try again later", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, main.findViewById(R.id.scrollview).getVisibility());

            // a changed layout: the message label without some of the cells
            page.set("<span id=\"ctl00_OnlineContent_lblMsg\"></span>"
                    + "<table><tr><td id=\"ctl00_OnlineContent_tdOwner\">RAVI KUMAR</td></tr></table>");
            // The message label and one cell are enough to show a record, and missing cells are
            // shown as "-".
            main = search("AP", "21", "G", "5035");
            assertEquals("RAVI KUMAR", text(main, R.id.ownername));
            assertEquals("-", text(main, R.id.aadhar));
        } finally {
            // Stops the extra server even if an assertion failed.
            other.stop(0);
        }
    }

    @Test
    public void answerAfterTheScreenIsGoneIsDropped() {
        List<Runnable> background = new ArrayList<>();
        // Background tasks are queued instead of run, so the answer can only arrive after the
        // screen is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        MainActivity.count = 0;
        MainActivity main = Screens.startMain(2);
        Screens.type(main, "AP", "21", "G", "5035");
        main.findViewById(R.id.send).performClick();
        Screens.controller.pause().stop().destroy();

        // Runs the queued lookup, then idles the main looper to deliver its result.
        background.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();

        // The result was dropped: no record was shown, so no rating call was made.
        assertEquals(0, MainActivity.count);
    }

    @Test
    public void validationWithoutChassisAndCaptcha() {
        MainActivity main = Screens.startMain(2);
        main.findViewById(R.id.send).performClick();
        assertEquals("Kindly enter Registration No.", text(main, R.id.txt_error_message));
        // An empty second part gives the "correct" message, not the "enter" message.
        Screens.type(main, "AP", "", "G", "5035");
        main.findViewById(R.id.send).performClick();
        assertEquals("Kindly enter correct Registration No.", text(main, R.id.txt_error_message));
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_error_message).getVisibility());
    }
}
