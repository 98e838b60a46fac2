package com.photoframe.helpers;

import android.content.Context;

import com.callarex.christmasphotoframewishes.R;

import d.d.b.a.e.a.ey1;

public final class AdsInitializer {
    public static void initialize(Context context) {
        ey1.a().a(context, context.getString(R.string.AdmobAppID), null);
    }
}
