/*
 * Robolectric tests with native graphics, so bitmaps hold real pixels. They drive
 * SquareActivity_new and ImageViewer through views and synthetic touch events. openEditor runs
 * before each test: it goes offline, selects frame index 2 and opens the editor on a 40 by 30 blue
 * PNG. Sticker positions are read back from StickerItem.points after redraw. Indexes 0 and 1 are
 * the top-left corner, where the cancel handle sits. Indexes 4 and 5 are the bottom-right corner,
 * where the refresh handle is pressed. Indexes 8 and 9 are the centre.
 */
package com.callarex.christmasphotoframewishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callarex.christmasphotoframewishes.custom.StickerBtn;
import com.photoframe.helpers.AppState;

import editor.sticker.view.util.StickerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

/** The frame editor with its stickers, and the image viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private SquareActivity_new editor;
    private StickerBtn layer;

    @Before
    public void openEditor() throws Exception {
        Support.goOffline();
        // Index 2 selects the third frame, so the saved picture's border is compared with
        // frame_3_icon.
        AppState.selectedPosition = 2;
        File photo = Support.writeImage(new File(Environment.getExternalStorageDirectory(), "photo.png"), 40, 30, Color.BLUE);
        Intent intent = new Intent().putExtra("image", Uri.fromFile(photo));
        // setup runs create, start and resume and makes the activity visible, so the layer has a
        // size before addSticker centres a sticker on it.
        editor = Robolectric.buildActivity(SquareActivity_new.class, intent).setup().get();
        layer = editor.stickerLayer;
    }

    private void touch(int action, float x, float y) {
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Draws the layer, which maps each sticker's points anew, and returns the focused one's. */
    private float[] redraw() {
        layer.draw(new Canvas(Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888)));
        // focusIndex must name an existing sticker. It is -1 once the last sticker has been
        // deleted.
        return layer.stickers.get(layer.focusIndex).points;
    }

    /**
     * Only red, green and blue are compared, each within 15, because JPEG compression shifts
     * colours slightly. Alpha is ignored.
     */
    private static void assertColor(int expected, int actual) {
        int[] e = {Color.red(expected), Color.green(expected), Color.blue(expected)};
        int[] a = {Color.red(actual), Color.green(actual), Color.blue(actual)};
        for (int i = 0; i < 3; i++) {
            assertTrue(Arrays.toString(a) + " is not " + Arrays.toString(e), Math.abs(e[i] - a[i]) < 16);
        }
    }

    @Test
    public void editorFramesThePhotoAddsAStickerAndSavesThePicture() throws Exception {
        // Glide loads asynchronously, so the test waits for the photo to reach its view before
        // saving.
        Support.awaitImage(editor.photo);
        editor.findViewById(R.id.add_sticker).performClick();
        assertEquals(1, layer.stickers.size());
        assertTrue(layer.stickers.get(0).focused);

        editor.findViewById(R.id.save).performClick();
        // Exactly one file is expected in the folder, the one this save wrote.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Christmas Photo Frame Wishes").listFiles();
        assertEquals(1, saved.length);
        // Saving cleared the focus, so the focus frame is not painted into the file.
        assertFalse(layer.stickers.get(0).focused);
        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(saved[0].getAbsolutePath(), viewer.getStringExtra("saved"));

        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // Pixel (0, 0) of the third frame icon gives the border colour. The picture is checked at
        // (2, 2), just inside its corner.
        int frameColour = BitmapFactory.decodeResource(editor.getResources(), R.mipmap.frame_3_icon).getPixel(0, 0);
        int side = picture.getWidth();
        assertEquals(side, picture.getHeight());
        assertColor(frameColour, picture.getPixel(2, 2));
        // The test expects the blue photo to show through the frame a quarter of the way across
        // and halfway down.
        assertColor(Color.BLUE, picture.getPixel(side / 4, side / 2));
        int stickerColour = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker).getPixel(48, 48);
        // addSticker centred the sticker, so the sticker bitmap's pixel at (48, 48) is expected at
        // the picture's centre, and the same colour 46 pixels above it.
        assertColor(stickerColour, picture.getPixel(side / 2, side / 2));
        assertColor(stickerColour, picture.getPixel(side / 2, side / 2 - 46));
    }

    @Test
    public void stickerIsDraggedFromInsideOnlyAndDeletedByItsCancelHandle() {
        editor.addSticker();
        float[] points = redraw();
        // outside is 1.3 times the distance from the centre to the right edge, so the first touch
        // lands just beyond the sticker's right side. A half-width of 48 puts the touch 62.4
        // pixels right of the centre.
        float cx = points[8], cy = points[9], outside = (points[4] - cx) * 1.3f;
        touch(MotionEvent.ACTION_DOWN, cx + outside, cy);
        touch(MotionEvent.ACTION_MOVE, cx + outside + 40, cy + 30);
        touch(MotionEvent.ACTION_UP, cx + outside + 40, cy + 30);
        // A drag that starts outside the sticker does not move it, since the centre is still cx.
        // That touch also clears its focus.
        assertEquals(cx, redraw()[8], 0.01);
        assertFalse(layer.stickers.get(0).focused);
        // the cancel handle of a sticker that lost its focus is hidden and does nothing
        touch(MotionEvent.ACTION_DOWN, points[0], points[1]);
        touch(MotionEvent.ACTION_UP, points[0], points[1]);
        assertEquals(1, layer.stickers.size());

        // A drag that starts inside moves the centre by exactly the finger's 40, 30.
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_MOVE, cx + 40, cy + 30);
        touch(MotionEvent.ACTION_UP, cx + 40, cy + 30);
        points = redraw();
        assertEquals(cx + 40, points[8], 0.01);
        assertEquals(cy + 30, points[9], 0.01);

        // the lower-right part of the cancel icon drawn on the top-left corner
        touch(MotionEvent.ACTION_DOWN, points[0] + 20, points[1] + 20);
        touch(MotionEvent.ACTION_UP, points[0] + 20, points[1] + 20);
        // Deleting the only sticker empties the list and sets focusIndex to -1, meaning no sticker
        // is focused.
        assertTrue(layer.stickers.isEmpty());
        assertEquals(-1, layer.focusIndex);
    }

    @Test
    public void wideAndTallStickersAreHitInsideOnly() {
        // The wide sticker spans x from 0 to 200 and y from 100 to 150. The tall one spans x from
        // 300 to 350 and y from 0 to 200.
        layer.stickers.add(new StickerItem(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888), 0, 100));
        layer.stickers.add(new StickerItem(Bitmap.createBitmap(50, 200, Bitmap.Config.ARGB_8888), 300, 0));
        layer.focusIndex = 1;
        // wide: near its right side, then near its lower edge; tall: beside its middle
        float[][] touches = {{190, 125}, {120, 146}, {365, 100}};
        // By those spans, (190, 125) and (120, 146) fall inside the wide sticker, while (365, 100)
        // lies 15 pixels right of the tall one.
        boolean[] hits = {true, true, false};
        for (int i = 0; i < touches.length; i++) {
            touch(MotionEvent.ACTION_DOWN, touches[i][0], touches[i][1]);
            touch(MotionEvent.ACTION_UP, touches[i][0], touches[i][1]);
            // The assertion reads whichever sticker focusIndex names after each touch.
            assertEquals("touch " + i, hits[i], layer.stickers.get(layer.focusIndex).focused);
        }
    }

    @Test
    public void refreshHandleTurnsAndScalesButDropsStepsBeyondHalfToFiveTimes() {
        editor.addSticker();
        float[] points = redraw();
        // half is the distance from the centre to the right edge, which equals half the sticker's
        // width while it is unrotated.
        float cx = points[8], cy = points[9], half = points[4] - cx;
        // Pressing the bottom-right corner grabs the refresh handle.
        touch(MotionEvent.ACTION_DOWN, points[4], points[5]);
        // a quarter turn: the bottom-right corner goes to the bottom-left, top-left to top-right
        touch(MotionEvent.ACTION_MOVE, cx - half, cy + half);
        points = redraw();
        assertEquals(cx + half, points[0], 0.5);
        assertEquals(cy - half, points[1], 0.5);

        // The finger's distance from the centre sets the scale against the corner's starting
        // distance. Twice that distance gives a scale of 2.
        touch(MotionEvent.ACTION_MOVE, cx - 2 * half, cy + 2 * half);
        assertEquals(2, layer.stickers.get(0).scale, 0.01);
        // Seven times the distance would give a scale of 7, and one fifth would give 0.2. Both lie
        // outside the range from half to five times, so both steps are dropped and the scale stays
        // 2.
        touch(MotionEvent.ACTION_MOVE, cx - 7 * half, cy + 7 * half);
        touch(MotionEvent.ACTION_MOVE, cx - half / 5, cy + half / 5);
        assertEquals(2, layer.stickers.get(0).scale, 0.01);
        touch(MotionEvent.ACTION_UP, cx - half / 5, cy + half / 5);
        points = redraw();
        // After release, the top-left corner sits at twice its original offset, turned a quarter
        // turn: cx plus 2 times half, cy minus 2 times half.
        assertEquals(cx + 2 * half, points[0], 0.5);
        assertEquals(cy - 2 * half, points[1], 0.5);
    }

    @Test
    public void viewerShowsTheSavedImageAndOpensAPromotedAppInTheStore() throws Exception {
        AppState.exitApps.clear();
        // The list is filled before the viewer opens, because the viewer passes it to the strip's
        // adapter in onCreate.
        AppState.exitApps.add(Support.app("cards"));
        AppState.exitApps.add(Support.app("carols"));
        File image = Support.writeImage(new File(Environment.getExternalStorageDirectory(), "saved.png"), 30, 20, Color.RED);
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class,
                new Intent().putExtra("saved", image.getPath())).setup().get();
        Support.awaitImage(viewer.imageView);
        // A red pixel at (0, 0) shows that the file named in the "saved" extra was the one loaded.
        assertColor(Color.RED, ((BitmapDrawable) viewer.imageView.getDrawable()).getBitmap().getPixel(0, 0));

        RecyclerView apps = viewer.appsList;
        assertEquals(2, apps.getAdapter().getItemCount());
        // Rows keep list order, so child 1 is the second app.
        assertEquals("carols", ((TextView) apps.getChildAt(1).findViewById(R.id.appname)).getText().toString());
        apps.getChildAt(0).performClick();
        // Without activity checking, the click's market: link for the first app's package is
        // recorded.
        assertEquals("market://details?id=com.example.cards", shadowOf(viewer).getNextStartedActivity().getDataString());
    }
}
