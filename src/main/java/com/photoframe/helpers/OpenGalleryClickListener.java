/*
 * Opens a chooser of apps that can return an image. Request code 200 lets the activity tell this
 * result apart from the camera's result. The activity's dialog is then cancelled.
 */
package com.photoframe.helpers;

import android.content.Intent;
import android.view.View;

import com.callarex.christmasphotoframewishes.MainAct;

/**
 * Gallery of the camera/gallery dialog: picks an image (request 200).
 */
public class OpenGalleryClickListener implements View.OnClickListener {
    public final MainAct activity;

    public OpenGalleryClickListener(MainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(pick, "Select source"), 200);
        activity.dialog.cancel();
    }
}
