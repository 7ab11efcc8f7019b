/*
 * Tests RTONewFragment, chosen by flag 0, where a lookup needs four registration parts, a chassis
 * number and a captcha. Typed parts are upper-cased, and the last part is padded to four digits.
 * Found records are shown, shared and stored in history. A not-found answer stores nothing, and a
 * failed submit hides the earlier record. Validation checks each input in order and reports the
 * first one missing. One test shows the record is still stored when the screen has already been
 * destroyed.
 */
package com.ap.rtovehicledetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RTONewFragmentTest {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static int visibility(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void lookupShowsStoresAndClearsTheRecord() {
        MainActivity main = Screens.startMain(0);
        // Two letters fill the first part, are upper-cased, and move focus to the second part.
        Screens.type(main, "ap");
        assertEquals("AP", text(main, R.id.imageView1));
        assertTrue(main.findViewById(R.id.imageView2).isFocused());

        // the last part is padded to four: AP39AB0007, whose financier name is null
        Screens.lookup(main, "ap", "39", "ab", "7", "556677");

        // The third part is upper-cased too.
        assertEquals("AB", text(main, R.id.imageView3));
        assertEquals("AP39AB0007", text(main, R.id.regno));
        assertEquals("SURESH REDDY", text(main, R.id.ownername));
        // A null financier is shown and stored as "No Finance".
        assertEquals("No Finance", text(main, R.id.financier));
        // This record has no permit and no fitness data, so both rows are hidden.
        assertEquals(View.GONE, visibility(main, R.id.permitnumberll));
        assertEquals(View.GONE, visibility(main, R.id.fcValidUptoll));
        assertEquals(View.VISIBLE, visibility(main, R.id.fab_share));
        // The shown record was also written to history.
        List<HashMap<String, String>> history = new DataHelper(main).getHistory();
        assertEquals(1, history.size());
        assertEquals("AP39AB0007", history.get(0).get("regno"));
        assertEquals("No Finance", history.get(0).get("financier"));

        // Clear resets the first part to "AP", empties the other parts and the captcha, and hides
        // the record and the share button.
        main.findViewById(R.id.clear).performClick();
        assertEquals("AP", text(main, R.id.imageView1));
        assertEquals("", text(main, R.id.imageView2) + text(main, R.id.imageView3) + text(main, R.id.imageView4) + text(main, R.id.captchaET));
        assertEquals(View.GONE, visibility(main, R.id.scrollview));
        assertEquals(View.GONE, visibility(main, R.id.fab_share));
    }

    @Test
    public void shareSendsTheRecordWithItsPermitAndFitness() {
        MainActivity main = Screens.startMain(0);
        // AP09TA1234 has permit and fitness data, so those rows are shown.
        Screens.lookup(main, "AP", "09", "TA", "1234", "765432");
        assertEquals(View.VISIBLE, visibility(main, R.id.permitnumberll));
        assertEquals("04/04/2029", text(main, R.id.permitValidUpto));
        assertEquals("01/04/2026", text(main, R.id.fcValidUpto));

        main.findViewById(R.id.fab_share).performClick();

        // Share starts a plain-text ACTION_SEND intent.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String sent = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text opens with a title line holding the number, followed by one labelled field per
        // line.
        assertTrue(sent, sent.startsWith("AP Vehicle Info AP09TA1234\nReg Num: AP09TA1234\n"));
        assertTrue(sent, sent.contains("Financier Name: KRISHNA FINANCE LTD\n"));
        assertTrue(sent, sent.contains("Permit Number: AP/TP/2019/0456\n"));
        assertTrue(sent, sent.contains("Fc Valid Upto: 01/04/2026\n"));
    }

    @Test
    public void failedSubmitHidesTheEarlierRecordAndItsShare() {
        MainActivity main = Screens.startMain(0);
        Screens.lookup(main, "AP", "09", "TA", "1234", "765432");
        // Keeps the captcha address on the test server, but points submit at port 1, where nothing
        // listens. Flag 0 keeps this screen selected.
        MyApplication.setUrl(main, "", Screens.BASE + "/captcha", "http://127.0.0.1:1/submit", 0);
        ((EditText) main.findViewById(R.id.captchaET)).setText("ABCDE");
        main.findViewById(R.id.send).performClick();
        // The toast is the only sign that the failed answer was handled.
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Something went wrong..please try again later", ShadowToast.getTextOfLatestToast());
        // The record from the earlier lookup is hidden after the failure.
        assertEquals(View.GONE, visibility(main, R.id.scrollview));
        assertEquals(View.GONE, visibility(main, R.id.fab_share));
    }

    @Test
    public void answerAfterTheScreenIsGoneIsStillStored() {
        MainActivity main = Screens.startMain(0);
        // Submits without waiting, so the answer arrives after the destroy below.
        Screens.submit(main, "AP", "09", "TA", "1234", "765432");
        Screens.controller.pause().stop().destroy();

        // The record still reaches history even though its screen is gone.
        Screens.waitFor(() -> !new DataHelper(main).getHistory().isEmpty());
    }

    @Test
    public void notFoundShowsTheServersMessageAndStoresNothing() {
        MainActivity main = Screens.startMain(0);
        // Chassis number 99999 makes the server report no record.
        Screens.lookup(main, "AP", "21", "G", "5035", "99999");

        assertEquals("No record found for the given details", text(main, R.id.nodata));
        assertEquals(View.VISIBLE, visibility(main, R.id.nodata));
        assertEquals(View.GONE, visibility(main, R.id.scrollview));
        assertEquals(View.GONE, visibility(main, R.id.fab_share));
        // The server's message appears both as text on screen and as a toast.
        assertEquals("No record found for the given details", ShadowToast.getTextOfLatestToast());
        assertTrue(new DataHelper(main).getHistory().isEmpty());
    }

    @Test
    public void validationNamesWhatIsMissing() {
        MainActivity main = Screens.startMain(0);
        View send = main.findViewById(R.id.send);
        send.performClick();
        assertEquals("Kindly enter Registration No.", text(main, R.id.txt_error_message));

        // A first part of one letter fails the format check.
        Screens.type(main, "A", "21", "G", "5035");
        send.performClick();
        assertEquals("Kindly enter correct Registration No.", text(main, R.id.txt_error_message));
        assertEquals(View.VISIBLE, visibility(main, R.id.txt_error_message));

        // With the number complete, a missing chassis number is reported next.
        Screens.type(main, "AP", "21", "G", "5035");
        send.performClick();
        assertEquals("Kindly enter chasis No.", text(main, R.id.txt_error_message_chasis));
        assertEquals(View.VISIBLE, visibility(main, R.id.txt_error_message_chasis));

        // With the chassis number filled in, a missing captcha is reported next.
        Screens.type(main, "AP", "21", "G", "5035", "23456");
        send.performClick();
        assertEquals("Kindly Enter Captcha", text(main, R.id.captcha_error_message));
        assertEquals(View.VISIBLE, visibility(main, R.id.captcha_error_message));

        ((EditText) main.findViewById(R.id.captchaET)).setText("ABCDE");
        // Every field is valid, so the network check comes last and fails.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        send.performClick();
        assertEquals("Kindly check your internet connection.", ShadowToast.getTextOfLatestToast());
    }
}
