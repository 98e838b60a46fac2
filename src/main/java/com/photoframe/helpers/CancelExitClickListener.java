/*
 * Dismisses the dialog held in the activity's dialog field and leaves the activity running.
 * NoExitClickListener reuses this behaviour for its No button.
 */
package com.photoframe.helpers;

import android.view.View;

import com.callarex.christmasphotoframewishes.MainAct;

/**
 * The X of the exit dialog with apps: closes it.
 */
public class CancelExitClickListener implements View.OnClickListener {
    public final MainAct activity;

    public CancelExitClickListener(MainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
