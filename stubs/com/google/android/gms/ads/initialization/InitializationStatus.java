// Stand-in for the ads SDK's initialization status: nothing is reported through it here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
