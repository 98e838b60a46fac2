/*
 * Checks that SavedFiles and CameraFragment both list the "Christmas Photo Frame Wishes" folder
 * under external storage, sorted by name from last to first, and what happens with no folder or an
 * empty one. NATIVE graphics mode makes bitmaps hold real pixels, so compressed files decode back
 * to their size and colour. The last test covers the fragment's resize helper and the adapter's
 * store and load helpers.
 */
package com.callarex.christmasphotoframewishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.christmasphotoframewishes.adapter.CamerItemAdapter;
import com.callarex.christmasphotoframewishes.fragments.CameraFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The saved images, as a screen and as a fragment, and the image helpers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedImagesTest {
    /**
     * The one folder both screens read; tests create it or fill it through Support.writeImage.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Christmas Photo Frame Wishes");

    private void saveThree() throws Exception {
        // Written out of order (a, c, b), so the expected c, b, a proves that names are sorted and
        // not listed in creation order.
        for (String name : new String[]{"a.jpg", "c.jpg", "b.jpg"}) {
            Support.writeImage(new File(folder, name), 8, 8, Color.GREEN);
        }
    }

    @Test
    public void savedImagesListsTheFolderLastNameFirstAndOpensTheViewer() throws Exception {
        saveThree();
        SavedFiles saved = Robolectric.buildActivity(SavedFiles.class).setup().get();
        RecyclerView list = saved.recyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("c.jpg", "b.jpg", "a.jpg"), saved.fileNames);
        assertEquals("c.jpg", ((TextView) list.getChildAt(0).findViewById(R.id.text_full_1)).getText().toString());
        assertEquals("b.jpg", ((TextView) list.getChildAt(1).findViewById(R.id.text_full_1)).getText().toString());

        // Row 0 is c.jpg, so the viewer must receive that file's absolute path as "saved".
        list.getChildAt(0).performClick();
        Intent viewer = shadowOf(saved).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(new File(folder, "c.jpg").getAbsolutePath(), viewer.getStringExtra("saved"));
        assertEquals("crea", viewer.getStringExtra("crea"));

        // The action bar's home item finishes the screen.
        shadowOf(saved).clickMenuItem(android.R.id.home);
        assertTrue(saved.isFinishing());
    }

    @Test
    public void savedImagesToastsOnAnEmptyFolderAndShowsNothingWithoutOne() {
        // Runs before mkdirs: with no folder there is neither a toast nor an adapter.
        SavedFiles none = Robolectric.buildActivity(SavedFiles.class).setup().get();
        assertNull(ShadowToast.getLatestToast());
        assertNull(none.recyclerView.getAdapter());

        folder.mkdirs();
        // With the folder present but empty, an adapter is set with zero items and the no-images
        // toast shows.
        SavedFiles empty = Robolectric.buildActivity(SavedFiles.class).setup().get();
        assertEquals("Sorry, No Images Saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, empty.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void cameraFragmentListsTheSameFolderInAnyFragmentActivity() throws Exception {
        saveThree();
        // A bare FragmentActivity host shows that the fragment needs no app activity around it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CameraFragment fragment = CameraFragment.newInstance("one", "two");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs work the fragment posted to the main looper before its list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("one", fragment.mParam1);
        assertEquals(Arrays.asList("c.jpg", "b.jpg", "a.jpg"), fragment.names);
        RecyclerView list = fragment.gridView;
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("c.jpg", ((TextView) list.getChildAt(0).findViewById(R.id.text_full_1)).getText().toString());

        // the retained fragment builds its view again, as on a return from the back stack
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Still exactly three names after the view is rebuilt, so building the view again replaces
        // the list instead of appending to it.
        assertEquals(Arrays.asList("c.jpg", "b.jpg", "a.jpg"), fragment.names);
    }

    @Test
    public void imageHelpersResizeStoreAndLoad() throws Exception {
        CameraFragment fragment = new CameraFragment();
        // The longer side is scaled to the limit and the ratio is kept: 400x300 gives 100x75, and
        // 300x400 gives 75x100.
        Bitmap wide = fragment.getResizedBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), 100);
        assertEquals(Arrays.asList(100, 75), Arrays.asList(wide.getWidth(), wide.getHeight()));
        Bitmap tall = fragment.getResizedBitmap(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888), 100);
        assertEquals(Arrays.asList(75, 100), Arrays.asList(tall.getWidth(), tall.getHeight()));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CamerItemAdapter adapter = new CamerItemAdapter(host, new ArrayList<>(), 0, new ArrayList<>(), 470, 320);
        Uri stored = adapter.getImageUri(host, wide);
        assertEquals("content", stored.getScheme());

        // getImageFromSdCard looks in YourSubDirectory under external storage and appends the
        // extension itself, so it is passed "card", not "card.png".
        Support.writeImage(new File(Environment.getExternalStorageDirectory(), "YourSubDirectory/card.png"), 12, 9, Color.RED);
        Bitmap loaded = ((BitmapDrawable) adapter.getImageFromSdCard("card")).getBitmap();
        assertEquals(Arrays.asList(12, 9, Color.RED), Arrays.asList(loaded.getWidth(), loaded.getHeight(), loaded.getPixel(0, 0)));
        // A missing file still gives a BitmapDrawable, whose bitmap is null, rather than a null
        // drawable.
        assertNull(((BitmapDrawable) adapter.getImageFromSdCard("missing")).getBitmap());
    }
}
