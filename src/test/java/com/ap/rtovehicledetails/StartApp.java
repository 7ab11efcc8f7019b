/*
 * Starts the app as the launcher would and follows the intent that the splash starts into
 * MainActivity. It then waits up to ten seconds for the captcha image and prints each visible text
 * view and the captcha's state. If the splash starts nothing, it prints one line and stops.
 */
package com.ap.rtovehicledetails;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command of the README, not a test: runs the app in its host, Robolectric, as the
 * launcher would, and prints what the lookup screen shows once its captcha has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SpalshActivity splash = Robolectric.buildActivity(SpalshActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // A null intent means the splash stayed, either on the update dialog or after a failed
        // configuration read.
        if (next == null) {
            System.out.println("The splash stays: the configuration asks for an update or could not be read.");
            return;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ImageView captcha = main.findViewById(R.id.captcha);
        // Each round idles the main looper and then sleeps 50 ms until the captcha has a drawable;
        // if the screen has no view with that id, the loop runs the full ten seconds.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && (captcha == null || captcha.getDrawable() == null); Thread.sleep(50))
            shadowOf(Looper.getMainLooper()).idle();
        print(main.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first and returns at any view that is not visible, so every child
     * of a hidden parent is skipped as well.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets; for example, an empty field with hint
            // "Chassis" prints "[Chassis]".
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        } else if (view instanceof ImageView && view.getId() == R.id.captcha) {
            // Of all image views, only the captcha is reported, and only as loaded or not loaded.
            System.out.println("(captcha " + (((ImageView) view).getDrawable() != null ? "loaded" : "not loaded") + ")");
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
