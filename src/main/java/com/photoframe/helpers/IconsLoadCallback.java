/*
 * Retrofit callback for the promoted-app list request. On Android, Retrofit delivers onResponse
 * and onFailure on the main thread, so the shared list is changed on that thread.
 */
package com.photoframe.helpers;

import android.util.Log;

import com.callarex.christmasphotoframewishes.MainAct;
import com.callarex.christmasphotoframewishes.adds.IconAdds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Puts the fetched promoted apps into AppState.exitApps; a failed fetch leaves the list as it was.
 */
public class IconsLoadCallback implements Callback<IconAdds> {
    public final MainAct activity;

    public IconsLoadCallback(MainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<IconAdds> call, Response<IconAdds> response) {
        IconAdds icons = response.body();
        // For a response that is not 2xx, such as the 500 in the tests, Retrofit gives a null
        // body, and the list is kept as it was.
        if (icons != null && icons.getData() != null) {
            // Clear followed by addAll keeps the same list object, so any adapter already holding
            // it sees the new apps.
            AppState.exitApps.clear();
            AppState.exitApps.addAll(icons.getData());
        }
    }

    @Override
    public void onFailure(Call<IconAdds> call, Throwable t) {
        // A failure only logs, and the list keeps its earlier contents.
        Log.d("adds", "app list not fetched: " + t);
    }
}
