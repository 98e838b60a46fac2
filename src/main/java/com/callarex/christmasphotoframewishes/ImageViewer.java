/*
 * Displays one saved picture above a horizontal strip of promoted apps. onCreate reads the file
 * path from the "saved" extra and gives it to Glide, which loads the image into imageView
 * asynchronously. The strip's adapter is given the shared AppState.exitApps list, so it shows
 * whatever that list holds when this screen opens.
 */
package com.callarex.christmasphotoframewishes;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callarex.christmasphotoframewishes.adds.IconAddsAdapter;
import com.photoframe.helpers.AppState;

import java.io.File;

/**
 * Shows the saved image file of the "saved" extra, with the promoted apps below it.
 */
public class ImageViewer extends AppCompatActivity {
    public ImageView imageView;
    public RecyclerView appsList;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.image_viewer);
        imageView = this.findViewById(R.id.saved_image);
        // The "saved" extra must be present, because new File throws a NullPointerException for a
        // null path.
        Glide.with(this).load(new File(this.getIntent().getStringExtra("saved"))).into(imageView);
        appsList = this.findViewById(R.id.apps_list);
        // The strip is horizontal and not reversed, so the first promoted app sits at the left.
        appsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        appsList.setAdapter(new IconAddsAdapter(this, AppState.exitApps));
    }
}
