/*
 * Hosts one screen at a time in the container view. The search button and startup show the lookup
 * screen picked by the stored redirect flag, and the history button shows the history screen. Each
 * switch replaces whatever screen was there. giveRating bumps the static count, which outlives any
 * single activity instance, and on every fifth call opens a rating dialog whose RATE button sends
 * the user to the store page.
 */
package com.ap.rtovehicledetails;

import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Switches between the lookup screen chosen by the stored redirect flag and the history screen.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Counts finished web pages and rating calls; every fifth rating call asks for a rating.
     */
    public static int count = 0;

    /**
     * The layout must be set before any findViewById call, or the buttons would not be found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(lookupFragment());
            }
        });
        findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new HistoryFragment());
            }
        });
        // The lookup screen is shown on every creation, including a recreate, because
        // savedInstanceState is never checked.
        showFragment(lookupFragment());
    }

    // 1, the default, goes with the default web page of MyApplication.getUrl.
    private Fragment lookupFragment() {
        // A fresh fragment is built on each call, so going back to search starts the lookup over.
        // Any flag other than 1 or 2 falls to the default: a stored 0, for example, gives
        // RTONewFragment.
        switch (MyApplication.getRedirection(this)) {
            case 1:
                return new RTOWebFragment();
            case 2:
                return new RTOFragment();
            default:
                return new RTONewFragment();
        }
    }

    private void showFragment(Fragment fragment) {
        // replace drops the current fragment from the container. commit only schedules the change,
        // so the new screen appears after the main looper runs.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Since count is static, calls from different activity instances add up. For example, a count
     * of 4 becomes 5, and 5 % 5 == 0 opens the dialog.
     */
    public void giveRating() {
        count++;
        if (count % 5 == 0)
            ratingPopup();
    }

    private void ratingPopup() {
        // A custom layout in a titleless dialog. The transparent window background lets the
        // layout's own shape show instead of the default frame.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customalert);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.custom_alert_dialog_title)).setText("Rate us");
        ((TextView) dialog.findViewById(R.id.custom_alert_dialog_msg)).setText("If you find this app useful, please rate it.");
        TextView rate = dialog.findViewById(R.id.custom_alert_dialog_button_ok);
        TextView later = dialog.findViewById(R.id.custom_alert_dialog_button_cancel);
        rate.setText("RATE");
        later.setText("LATER");
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app's store page first, then closes the dialog.
                SpalshActivity.openStorePage(MainActivity.this);
                dialog.dismiss();
            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is not shown when the activity is finishing, since showing one on a closing
        // window can fail.
        if (!isFinishing())
            dialog.show();
    }
}
