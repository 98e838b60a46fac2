// Stand-in for the ads library's ad listener (no ad network here): onAdFailedToLoad reports a failed
// load with its error code, onAdClosed a closed ad; the others are further ad events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
