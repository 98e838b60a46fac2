/*
 * Helpers shared by the Robolectric tests. goOffline removes the active network and must run
 * before an activity is built. The await helpers alternate main-looper idles with real sleeps,
 * because timers and Glide work on other threads and post their results back. The rest are
 * fixtures: a package-manager handler for an intent, an IconAdds.Data entry and a solid-colour PNG
 * on disk.
 */
package com.callarex.christmasphotoframewishes;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.callarex.christmasphotoframewishes.adds.IconAdds;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What the tests share: the network switch, waits for the real threads, and fixtures. */
final class Support {
    static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo then returns null for the app.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Lets timers and Glide run on their threads until the activity starts another one. */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Idles before each check, so starts posted by other threads land in time. 200 tries of 50
        // ms allow about ten seconds before the AssertionError.
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing was started");
    }

    static void awaitImage(ImageView view) throws InterruptedException {
        // Gives up silently after 200 tries of 20 ms (about four seconds), so callers must still
        // assert on the image themselves.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle also runs anything posted along with the image.
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the given intent resolve to an app, as one installed for it would. */
    static void installAppFor(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "com.example.handler.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    static IconAdds.Data app(String name) {
        // Data is an inner, non-static class, so it needs an IconAdds instance to be created.
        IconAdds.Data app = new IconAdds().new Data();
        app.setName(name);
        // The package follows from the name: app("snow") gives com.example.snow.
        app.setPackage("com.example." + name);
        return app;
    }

    static File writeImage(File file, int width, int height, int color) throws IOException {
        // Creates missing parent folders, so images can be written into folders that do not exist
        // yet.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Every pixel gets the colour, so any pixel read back, such as (0, 0), matches it.
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the exact colour survives the
            // round trip.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
