/*
 * Starts the Mobile Ads SDK, using the app ID read from the AdmobAppID string resource of the
 * given context.
 */
package com.photoframe.helpers;

import android.content.Context;

import com.callarex.christmasphotoframewishes.R;

import com.google.android.gms.ads.MobileAds;

public final class AdsInitializer {
    public static void initialize(Context context) {
        MobileAds.initialize(context, context.getString(R.string.AdmobAppID));
    }
}
