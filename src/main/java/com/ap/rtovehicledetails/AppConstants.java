package com.ap.rtovehicledetails;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

public class AppConstants {

    /**
     * The device's IPv4 address on its Wi-Fi connection, as dotted text ("0.0.0.0" when there is
     * none).
     */
    public static String getIPaddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
    }
}
