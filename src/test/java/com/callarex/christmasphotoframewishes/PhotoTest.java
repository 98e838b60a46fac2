/*
 * Drives the home screen's frame-tap path with no active network. A tapped grid cell sets
 * AppState.selectedPosition and requests permissions with code 141, which the tests answer by
 * hand. A grant opens a chooser dialog whose gallery, camera and cancel buttons are checked, and a
 * denial toasts and finishes. The last two tests call onActivityResult directly with codes 1
 * (camera) and 200 (gallery) and check the editor intent it starts.
 */
package com.callarex.christmasphotoframewishes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.photoframe.helpers.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** A frame tapped, the storage permissions, camera or gallery, and on to the editor. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    /**
     * Rebuilt by openHome before every test, so each test starts from a fresh home screen.
     */
    private MainAct main;

    @Before
    public void openHome() {
        // Must run before the activity is built so MainAct already sees no active network during
        // setup.
        Support.goOffline();
        main = Robolectric.buildActivity(MainAct.class).setup().get();
    }

    /**
     * getChildAt counts only laid-out rows, so position must be on screen. Robolectric only
     * records the permission request, so callers answer it themselves through
     * onRequestPermissionsResult.
     */
    private ShadowActivity.PermissionsRequest tapFrame(int position) {
        RecyclerView grid = main.findViewById(R.id.recycler_view_home);
        grid.getChildAt(position).performClick();
        return shadowOf(main).getLastRequestedPermission();
    }

    @Test
    public void grantedFrameTapOffersCameraAndGallery() {
        ShadowActivity.PermissionsRequest request = tapFrame(3);
        assertEquals(3, AppState.selectedPosition);
        assertEquals(141, request.requestCode);
        // Gives ACTION_IMAGE_CAPTURE a resolving handler in Robolectric's package manager before
        // the camera intents below are started.
        Support.installAppFor(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));

        // 0 is PERMISSION_GRANTED, one entry for each requested permission.
        main.onRequestPermissionsResult(141, request.requestedPermissions, new int[]{0, 0});
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.OpenGallery).performClick();
        // The gallery button starts a pick with code 200 and also dismisses the chooser.
        assertEquals(200, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertFalse(chooser.isShowing());

        // Once the clock moves one second, the next started-for-result is a camera capture with
        // code 1, so a delayed camera start is still pending on the main looper here.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // Every grant shows a new chooser, so getLatestDialog picks up the one just opened.
        main.onRequestPermissionsResult(141, request.requestedPermissions, new int[]{0, 0});
        ShadowDialog.getLatestDialog().findViewById(R.id.OpenCamera).performClick();
        assertEquals(1, shadowOf(main).getNextStartedActivityForResult().requestCode);
        main.onRequestPermissionsResult(141, request.requestedPermissions, new int[]{0, 0});
        Dialog third = ShadowDialog.getLatestDialog();
        third.findViewById(R.id.cancelimagegall).performClick();
        assertFalse(third.isShowing());
    }

    @Test
    public void deniedFrameTapEndsHome() {
        ShadowActivity.PermissionsRequest request = tapFrame(0);
        // -1 is PERMISSION_DENIED, which gives a toast and finishes home rather than showing a
        // chooser.
        main.onRequestPermissionsResult(141, request.requestedPermissions, new int[]{-1, -1});
        assertEquals("Please give Permission", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void cameraPictureGoesToTheEditor() {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The camera thumbnail arrives as the "data" extra. The activity turns it into a URI,
        // stores it in AppState and passes the same URI to the editor as "image".
        main.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(SquareActivity_new.class.getName(), editor.getComponent().getClassName());
        assertNotNull(AppState.selectedImageUri);
        assertEquals(AppState.selectedImageUri, editor.getParcelableExtra("image"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void pickedImageGoesToTheEditor() throws Exception {
        // A null argument falls back to a file named pickImageResult.jpeg.
        assertTrue(main.resolveImageUri(null).getPath().endsWith("/pickImageResult.jpeg"));
        // A real 4x4 PNG in the cache folder, so the picked URI points at a readable image.
        File file = Support.writeImage(new File(main.getCacheDir(), "picked.png"), 4, 4, Color.BLUE);
        Uri picked = Uri.fromFile(file);
        main.onActivityResult(200, Activity.RESULT_OK, new Intent().setData(picked));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(SquareActivity_new.class.getName(), editor.getComponent().getClassName());
        // A gallery URI is handed on unchanged, not copied to a new location.
        assertEquals(picked, editor.getParcelableExtra("image"));
        assertEquals(picked, AppState.selectedImageUri);
        assertTrue(main.isFinishing());
    }
}
