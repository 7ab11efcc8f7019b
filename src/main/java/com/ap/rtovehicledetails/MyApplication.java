/*
 * Holds process-wide state: a static instance handle, shared preferences, a hashed device id and
 * one interstitial ad that is kept loading. onCreate must run before getInstance, showAds or the
 * editor are used, since it sets mInstance, preferences and editor. Static helpers store and read
 * the web address and redirect flag. showAds shows the ad on every other call using a persisted
 * counter, and when no ad is ready, or one is closed, a fresh instance replaces it and starts
 * loading.
 */
package com.ap.rtovehicledetails;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MyApplication extends Application {
    public static String deviceId = "";
    static SharedPreferences preferences;
    private static MyApplication mInstance;
    SharedPreferences.Editor editor;
    InterstitialAd mInterstitialAd;

    public void onCreate() {
        super.onCreate();
        mInstance = this;
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        try {
            // The crash report user id uses a stored id first, then the stored device id; on the
            // very first launch neither exists yet, because device_id is only written below.
            if (!preferences.getString("id", "").equalsIgnoreCase(""))
                firebaseCrashlytics.setUserId(preferences.getString("id", ""));
            else if (!preferences.getString("device_id", "").equalsIgnoreCase(""))
                firebaseCrashlytics.setUserId(preferences.getString("device_id", ""));

            // Stores ANDROID_ID once, so later launches find it and tag crash reports with it.
            if (preferences.getString("device_id", "").equals("")) {
                editor.putString("device_id", Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
                editor.apply();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Installs a VM policy built with no detections enabled, replacing any earlier policy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // Gives the upper-case hex MD5 of ANDROID_ID, 32 characters long; if MD5 is unavailable,
        // md5 returns an empty string.
        deviceId = md5(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
        // Starting a load at launch lets an ad be ready by the first showAds call that wants one.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }

    /**
     * commit writes all four values to storage before returning.
     */
    public static void setUrl(Context context, String urlIn, String captcha_url, String submit_url, int i) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("url", urlIn);
        editor.putString("captcha_url", captcha_url);
        editor.putString("submit_url", submit_url);
        editor.putInt("redirect", i);
        editor.commit();
    }

    /**
     * Falls back to the built-in address until setUrl has stored one.
     */
    public static String getUrl(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("url", "https://aprtacitizen.epragathi.org/#!/vehicleRegistrationSearch");
    }

    /**
     * Gives 1 until setUrl has stored a value.
     */
    public static int getRedirection(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt("redirect", 1);
    }

    /**
     * getBytes uses the platform default charset. Each digest byte becomes two hex digits, with a
     * leading zero added for values below 0x10. Example: byte 0x0A gives "a", padded to "0a".
     */
    public static final String md5(final String s) {
        String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, so the result is
                // "ff" and not "ffffffff".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    //Create a new instance of InterstitialAd each time
    public InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full));
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                // Prepare a fresh ad once this one is dismissed.
                reloadInterstitial();
            }
        });
        return interstitialAd;
    }

    /**
     * Unlike showAds, this ignores the counter.
     */
    public void showInterstitial() {
        // Show the ad if it's ready, otherwise load a new one.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            reloadInterstitial();
        }
    }

    public void showAds() {

        // The read default is 1 here but 0 in the increment below. With no stored count, the first
        // call skips and stores 1, the second sees 1, skips and stores 2, and the third sees 2 and
        // shows. After that, every odd-numbered call shows.
        if (preferences.getInt("count", 1) % 2 == 0) {
            // If the ad is not ready, this turn starts loading a new one instead of waiting.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                reloadInterstitial();
            }
        }
        editor.putInt("count", preferences.getInt("count", 0) + 1);
        editor.commit();
    }

    /**
     * Needs mInterstitialAd to be set; onCreate and reloadInterstitial create it before calling
     * this.
     */
    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Runs after an ad is closed, and whenever a show finds no loaded ad.
     */
    public void reloadInterstitial() {
        // Replace the ad instance and start loading it.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }
}
