package com.ap.rtovehicledetails;

import android.provider.Settings;

import java.io.IOException;
import java.io.UncheckedIOException;

import localservice.LocalHttps;
import localservice.LookupServer;

/**
 * The host's part, not the app's: Robolectric's device has no android_id, which
 * MyApplication.onCreate hashes, so it gets one first. The stand-in services of stubs/ are started
 * once for the whole run.
 */
public class HostApplication extends MyApplication {
    static LookupServer server;

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        if (server == null) {
            try {
                server = LookupServer.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            LocalHttps.install();
        }
        super.onCreate();
    }
}
