/*
 * Asks the activity to launch the camera, then cancels the activity's dialog. The dialog is closed
 * after the launch call, so it is gone when the user returns.
 */
package com.photoframe.helpers;

import android.view.View;

import com.callarex.christmasphotoframewishes.MainAct;

/**
 * Camera of the camera/gallery dialog: takes a picture (request 1).
 */
public class OpenCameraClickListener implements View.OnClickListener {
    public final MainAct activity;

    public OpenCameraClickListener(MainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.launchCamera();
        activity.dialog.cancel();
    }
}
