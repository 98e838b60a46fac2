/*
 * Runs MainAct.openCameraFrom with the stored activity. Posting this task to a Handler defers the
 * camera launch to a later pass of the message loop.
 */
package com.photoframe.helpers;

import com.callarex.christmasphotoframewishes.MainAct;

/**
 * Posted once the storage permissions are granted: opens the camera.
 */
public class DelayedCameraOpenTask implements Runnable {
    public final MainAct activity;

    public DelayedCameraOpenTask(MainAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainAct.openCameraFrom(activity);
    }
}
