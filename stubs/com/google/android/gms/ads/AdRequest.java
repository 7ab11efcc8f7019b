// Stand-in for the ads SDK's AdRequest: a request with no targeting.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code for a load that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
