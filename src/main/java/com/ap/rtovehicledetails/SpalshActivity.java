/*
 * Shows a full-screen splash with a spinner while it reads the "aprto" node of a Firebase Realtime
 * Database, then either asks the user to update the app or saves the read settings and moves on to
 * MainActivity. get_data attaches the value listener and keeps both the reference and the listener
 * in fields so onDestroy can detach it. All settings come from the first child under the node: its
 * version picks the path, and its url, captcha and submit URLs and redirect value are passed to
 * MyApplication.setUrl before the main screen starts. openStorePage and updatePopup serve the
 * update path.
 */
package com.ap.rtovehicledetails;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ap.rtovehicledetails.pojo.Data;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class SpalshActivity extends AppCompatActivity {
    ProgressBar progressBar;
    DatabaseReference data;
    ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_new);
        progressBar=findViewById(R.id.progressbar);
        // Hides the status bar so the splash layout fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        get_data();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    // The listener goes with the screen, so a later change cannot reach a finished activity.
    @Override
    protected void onDestroy() {
        data.removeEventListener(listener);
        super.onDestroy();
    }

    private void get_data() {


        progressBar.setVisibility(View.VISIBLE);

        // Starts from the database root and keeps a reference to the "aprto" child, which
        // onDestroy needs to remove the listener.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        data = databaseReference.child("aprto");
        // The listener stays attached until onDestroy, so onDataChange runs on the first load and
        // again on every later change under "aprto" while this screen lives.
        listener = data.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child of the node is mapped to a Data object by the Firebase data mapper,
                // in the order the snapshot returns them.
                List<Data> arrayList = new ArrayList<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Data dataObj = postSnapshot.getValue(Data.class);
                    arrayList.add(dataObj);
                }

                // Only the first child's values are read; any later children are collected but not
                // used.
                String url=arrayList.get(0).getUrl();
                int redirect=arrayList.get(0).getRedirect();
                // Compared against the server value: with a server version of 17 the update dialog
                // appears, while 16 or lower leads straight to the main screen.
                long version = 16;
                long server_version =arrayList.get(0).getVersion();

                // a newer version on the server forces an update
                if( version <server_version)
                    updatePopup();
                else
                {
                    // Settings are stored before MainActivity starts, so that screen can read them
                    // when it opens.
                    MyApplication.setUrl(SpalshActivity.this,url,arrayList.get(0).getCaptcha_url(),arrayList.get(0).getSubmit_url(),redirect);

                    Intent intent=new Intent(SpalshActivity.this,MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
                    // Finishing removes the splash from the back stack, so Back from the main
                    // screen does not return here.
                    finish();
                }

                progressBar.setVisibility(View.GONE);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

                // On a cancelled read only the spinner is hidden; the splash stays open with no
                // way forward.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens this app's page in the store app, or on the store's web site when no store app is
     * installed.
     */
    static void openStorePage(Activity activity) {
        final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
        try {
            // The store-scheme link opens the store app; when nothing handles it,
            // ActivityNotFoundException leads to the web page for the same package id instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public void updatePopup() {
        try {

            // The dialog cannot be closed by touching outside it or by the Back key, and the
            // cancel button is hidden, so the update button is the only way to dismiss it.
            final Dialog dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.customalert);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView title, msg;
            TextView but1, but2;
            title = dialog.findViewById(R.id.custom_alert_dialog_title);
            msg = dialog.findViewById(R.id.custom_alert_dialog_msg);
            but1 = dialog.findViewById(R.id.custom_alert_dialog_button_ok);
            but2 = dialog.findViewById(R.id.custom_alert_dialog_button_cancel);
            but2.setVisibility(View.GONE);
            dialog.setCancelable(false);
            but1.setText("UPDATE");
            but2.setText("CANCEL");

            but1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the store page and then closes the dialog; the splash screen stays
                    // behind it without moving on.
                    openStorePage(SpalshActivity.this);
                    dialog.dismiss();

                }
            });

            but2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();


                }
            });

            // Showing a dialog on a finishing activity fails, so it is skipped when a late data
            // change arrives as the screen closes.
            if(!isFinishing())
                dialog.show();

        } catch (Exception e) {
            // Any error while building the dialog is only printed, in which case no dialog
            // appears.
            e.printStackTrace();
        }
    }



}
