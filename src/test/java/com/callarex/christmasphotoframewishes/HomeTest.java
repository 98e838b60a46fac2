/*
 * Robolectric tests of the home screen, its toolbar menu, the privacy screen and StartActivity.
 * Each test first calls Support.goOffline and then builds MainAct. Menu actions are checked
 * through the intents Robolectric records as started activities.
 */
package com.callarex.christmasphotoframewishes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.christmasphotoframewishes.adapter.Mainadapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home, its menu, the privacy screen and StartActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Both rate-us links share this store path: the market: scheme first, and the web address when
     * no app takes the market link.
     */
    private static final String STORE_LINK = "details?id=com.callarex.christmasphotoframewishes";

    private MainAct main;

    @Before
    public void openHome() {
        Support.goOffline();
        main = Robolectric.buildActivity(MainAct.class).setup().get();
    }

    @Test
    public void homeShowsToolbarBannerAndTwentyFrames() throws Exception {
        assertEquals("Christmas Photo Frame Wishes", main.getSupportActionBar().getTitle());
        // isShown requires the view and all its ancestors to be visible, so the banner counts as
        // shown even offline.
        assertTrue(main.findViewById(R.id.adView).isShown());
        RecyclerView grid = main.findViewById(R.id.recycler_view_home);
        assertTrue(grid.getAdapter() instanceof Mainadapter);
        assertEquals(20, grid.getAdapter().getItemCount());
        // The frame grid has two columns.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ImageView thumbnail = grid.getChildAt(0).findViewById(R.id.image);
        // Thumbnails load through Glide asynchronously, so the test waits before reading the
        // drawable.
        Support.awaitImage(thumbnail);
        // A positive intrinsic width shows that an image with content reached the thumbnail.
        assertTrue(thumbnail.getDrawable().getIntrinsicWidth() > 0);
    }

    @Test
    public void menuOpensSavedImagesRateUsAndPrivacy() {
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The items are taken from the toolbar's menu and passed straight to
        // onOptionsItemSelected.
        main.onOptionsItemSelected(menu.findItem(R.id.action_download));
        assertEquals(SavedFiles.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onOptionsItemSelected(menu.findItem(R.id.action_privacy));
        assertEquals(Privay.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onOptionsItemSelected(menu.findItem(R.id.action_rateus));
        // By default Robolectric records the market: intent even though no installed app handles
        // it.
        assertEquals("market://" + STORE_LINK, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateUsFallsBackToTheWebLinkWhenNoStoreTakesIt() {
        String web = "http://play.google.com/store/apps/" + STORE_LINK;
        Support.installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        // With activity checking on, an intent that no activity resolves throws. The market link
        // therefore fails, and the web link, for which a handler was installed, is the one
        // recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.onOptionsItemSelected(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_rateus));
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyShowsThePolicyWithLinksAndUpClosesIt() {
        Privay privacy = Robolectric.buildActivity(Privay.class).setup().get();
        TextView text = privacy.findViewById(R.id.textView);
        assertTrue(text.getText().toString().contains("Privacy Policy"));
        // The policy text holds exactly one link, and LinkMovementMethod makes it clickable.
        assertEquals(1, text.getUrls().length);
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals("Privacy Policy", ((Toolbar) privacy.findViewById(R.id.mToolbar)).getTitle());
        // The toolbar's up button arrives as android.R.id.home and finishes the screen.
        shadowOf(privacy).clickMenuItem(android.R.id.home);
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void startActivityOpensAsAnEmptyScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // idle runs anything StartActivity posted, and the screen must still not be finishing
        // afterwards.
        shadowOf(getMainLooper()).idle();
        assertFalse(start.isFinishing());
        // No content view was set, so the content frame has no children.
        assertEquals(0, ((ViewGroup) start.findViewById(android.R.id.content)).getChildCount());
    }
}
