/*
 * Static fields that one screen writes and another reads. Nothing here resets them, so they keep
 * their values for as long as the process lives.
 */
package com.photoframe.helpers;

import android.net.Uri;

import com.callarex.christmasphotoframewishes.adds.IconAdds;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared between screens: the chosen frame and photo, and the promoted apps fetched online.
 */
public final class AppState {
    public static Uri selectedImageUri;
    public static int selectedPosition;
    /**
     * The list starts empty and is never reassigned here. IconsLoadCallback replaces its contents
     * in place.
     */
    public static List<IconAdds.Data> exitApps = new ArrayList<>();
}
