/*
 * Robolectric tests of MainAct's promoted-app fetch and its back-button dialogs, run against a
 * local HTTP server on the loopback address. Every request gets an answer. The path /broken
 * returns status 500 with a body that is not JSON, and any other path returns two apps as JSON.
 * requests counts the answered requests. Each test clears the static AppState.exitApps first,
 * because it outlives a test. Before opening home, the tests set the apps.url system property to
 * this server's address.
 */
package com.callarex.christmasphotoframewishes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.photoframe.helpers.AppState;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** The promoted apps fetched from their list server, and the exit dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startListServer() throws Exception {
        AppState.exitApps.clear();
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean broken = exchange.getRequestURI().getPath().equals("/broken");
            byte[] body = (broken ? "oops" : "{\"version\":\"1\",\"data\":[{\"name\":\"Cards\",\"image\":\"\","
                    + "\"package_name\":\"com.example.cards\"},{\"name\":\"Carols\",\"image\":\"\","
                    + "\"package_name\":\"com.example.carols\"}]}").getBytes(StandardCharsets.UTF_8);
            // The declared length matches the bytes written. Status 500 makes Retrofit hand
            // IconsLoadCallback a null body, so the /broken path stands for a failed fetch.
            exchange.sendResponseHeaders(broken ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            // The counter goes up only after the body has been sent, so a non-zero count means a
            // reply went out.
            requests.incrementAndGet();
        });
        server.start();
    }

    @After
    public void stopListServer() {
        // The property is cleared so a later test does not inherit this server's URL.
        System.clearProperty("apps.url");
        server.stop(0);
    }

    private MainAct openHomeFetching(String path) throws Exception {
        System.setProperty("apps.url", "http://localhost:" + server.getAddress().getPort() + path);
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // The fetch runs on a background thread, so the test polls up to 200 times 20 ms, about
        // four seconds, for the first request. Only the first call in a test waits here, because
        // later calls already see a non-zero count and rely on the fixed sleep.
        for (int i = 0; i < 200 && requests.get() == 0; i++) {
            Thread.sleep(20);
        }
        // The sleep gives the reply time to be parsed and its callback posted, and idle then runs
        // that callback on the main looper.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        return main;
    }

    @Test
    public void homeFetchesThePromotedAppsAndAFailedFetchKeepsThem() throws Exception {
        openHomeFetching("/apps");
        assertEquals(2, AppState.exitApps.size());
        assertEquals("com.example.carols", AppState.exitApps.get(1).getPackageName());

        // Removing one app before a failed fetch shows that the failure neither refills nor clears
        // the list.
        AppState.exitApps.remove(1);
        openHomeFetching("/broken");
        // A count of two proves the second fetch was really made.
        assertEquals(2, requests.get());
        assertEquals(1, AppState.exitApps.size());
        assertEquals("Cards", AppState.exitApps.get(0).getName());
    }

    @Test
    public void backOfflineOrWithoutAppsAsksPlainlyCancelStaysExitLeaves() throws Exception {
        MainAct online = openHomeFetching("/broken");
        online.onBackPressed();
        // The fetch failed and the list is empty, so back shows the plain AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to Exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        Support.goOffline();
        AppState.exitApps.add(Support.app("cards"));
        // Offline, back still shows the plain dialog even with one app listed. The apps dialog of
        // the last test appears only online with apps.
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        main.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // An AlertDialog button runs its listener and dismiss through the main looper, and idle
        // processes them before the checks.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWithAppsShowsAtMostFourAfterRotatingAndCountsEachOpening() throws Exception {
        MainAct main = openHomeFetching("/broken");
        for (String name : new String[]{"a", "b", "c", "d", "e"}) {
            // Five apps are added after the failed fetch, which is more than the dialog shows.
            AppState.exitApps.add(Support.app(name));
        }
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // idle lets the RecyclerView lay out its rows before its children are read.
        shadowOf(getMainLooper()).idle();
        RecyclerView apps = dialog.findViewById(R.id.camera_viewr);
        assertEquals(4, apps.getAdapter().getItemCount());
        assertEquals("[AD] More Apps", ((TextView) dialog.findViewById(R.id.header)).getText().toString());
        // The first row is d, not a, showing the list was rotated before four apps were taken.
        assertEquals("d", ((TextView) apps.getChildAt(0).findViewById(R.id.appname)).getText().toString());
        // The count of openings is stored as a string under key "nameadds" in preferences
        // "contactsadds", and it reads 1 after the first opening.
        assertEquals("1", main.getSharedPreferences("contactsadds", 0).getString("nameadds", null));

        String web = "https://play.google.com/store/apps/details?id=com.example.d";
        Support.installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        // checkActivities makes a start fail when no activity resolves the intent. Only the web
        // store link has a handler, so it is the one recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        apps.getChildAt(0).performClick();
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());

        // The X closes the dialog, the second opening raises the count to 2, and No closes the
        // dialog without finishing the activity.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("2", main.getSharedPreferences("contactsadds", 0).getString("nameadds", null));
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // Exit dismisses the dialog and finishes the activity inside the click itself, so no idle
        // is needed before the check.
        ShadowDialog.getLatestDialog().findViewById(R.id.Exit).performClick();
        assertTrue(main.isFinishing());
    }
}
