/*
 * Cancels the activity's current dialog. Unlike dismiss, cancel also runs any cancel listener the
 * dialog has before closing it.
 */
package com.photoframe.helpers;

import android.view.View;

import com.callarex.christmasphotoframewishes.MainAct;

/**
 * The X of the camera/gallery dialog: closes it.
 */
public class CancelGalleryClickListener implements View.OnClickListener {
    public final MainAct activity;

    public CancelGalleryClickListener(MainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
    }
}
