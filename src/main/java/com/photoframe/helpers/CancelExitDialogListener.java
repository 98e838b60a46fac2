/*
 * Dismisses the dialog passed to onClick rather than the activity's dialog field, so it works for
 * any AlertDialog it is attached to. The activity stays open.
 */
package com.photoframe.helpers;

import android.content.DialogInterface;

import com.callarex.christmasphotoframewishes.MainAct;

/**
 * Cancel of the plain exit dialog: stays.
 */
public class CancelExitDialogListener implements DialogInterface.OnClickListener {
    public final MainAct activity;

    public CancelExitDialogListener(MainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
