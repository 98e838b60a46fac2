package com.photoframe.helpers;

import android.view.View;

import com.callarex.christmasphotoframewishes.MainAct;

/**
 * No of the exit dialog with apps: closes it.
 */
public class NoExitClickListener implements View.OnClickListener {
    public final MainAct activity;

    public NoExitClickListener(MainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
