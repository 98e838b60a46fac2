/*
 * Dismisses the activity's dialog before finishing the activity, so the dialog window is closed
 * while its activity still exists.
 */
package com.photoframe.helpers;

import android.view.View;

import com.callarex.christmasphotoframewishes.MainAct;

/**
 * Exit of the exit dialog with apps: leaves the app.
 */
public class ExitLayoutClickListener implements View.OnClickListener {
    public final MainAct activity;

    public ExitLayoutClickListener(MainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
