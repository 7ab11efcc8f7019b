package com.ap.rtovehicledetails;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.widget.EditText;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import localservice.LookupServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helpers: the main screen with a stored configuration, typing, and bounded waits. */
final class Screens {
    static final String BASE = "http://127.0.0.1:" + LookupServer.port();
    /** The controller of the last screen that startMain started. */
    static ActivityController<MainActivity> controller;

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not met in time");
            LockSupport.parkNanos(10_000_000);
        }
    }

    /** MainActivity as the splash opens it, with the local server's URLs and this redirect flag. */
    static MainActivity startMain(int redirect) {
        MyApplication.setUrl(RuntimeEnvironment.getApplication(), BASE + LookupServer.SEARCH_PAGE,
                BASE + "/captcha", BASE + "/submit", redirect);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getFragmentManager().findFragmentById(R.id.container);
        // a captcha answer must not outlive the test
        if (shown instanceof RTONewFragment)
            waitFor(() -> ((RTONewFragment) shown).captcha_id != null);
        return main;
    }

    static void type(Activity activity, String... partsThenOthers) {
        int[] ids = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.chasisno_et};
        for (int i = 0; i < partsThenOthers.length; i++)
            ((EditText) activity.findViewById(ids[i])).setText(partsThenOthers[i]);
    }

    /** Fills the captcha lookup, answers its captcha and submits; returns the captcha id used. */
    static String submit(MainActivity main, String... partsAndChassis) {
        String used = ((RTONewFragment) main.getFragmentManager().findFragmentById(R.id.container)).captcha_id;
        type(main, partsAndChassis);
        ((EditText) main.findViewById(R.id.captchaET)).setText(HostApplication.server.captchaCode(used));
        main.findViewById(R.id.send).performClick();
        return used;
    }

    /** Submits as submit does and waits for the answer. */
    static RTONewFragment lookup(MainActivity main, String... partsAndChassis) {
        RTONewFragment fragment = (RTONewFragment) main.getFragmentManager().findFragmentById(R.id.container);
        String used = submit(main, partsAndChassis);
        // every answer is followed by a fresh captcha
        waitFor(() -> !used.equals(fragment.captcha_id));
        return fragment;
    }

    private Screens() {
    }
}
