// Stand-in for the ads library's interstitial ad. No ad network is here: a load never fills, and
// reports "no fill" (error 3) to the listener later, on the main looper, as a real failed load does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public static final int ERROR_CODE_NO_FILL = 3;
    public String adUnitId;
    public AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Always false, while the library reports true once a load has succeeded.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows nothing, where the library displays a loaded interstitial.
     */
    public void show() {
    }
}
