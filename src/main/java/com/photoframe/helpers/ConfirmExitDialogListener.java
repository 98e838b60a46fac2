/*
 * Finishes the stored activity whichever button index is passed. The tests see isFinishing become
 * true after the Exit button is pressed.
 */
package com.photoframe.helpers;

import android.content.DialogInterface;

import com.callarex.christmasphotoframewishes.MainAct;

/**
 * Exit of the plain exit dialog: leaves the app.
 */
public class ConfirmExitDialogListener implements DialogInterface.OnClickListener {
    public final MainAct activity;

    public ConfirmExitDialogListener(MainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
