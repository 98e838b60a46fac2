/*
 * Lists the images saved in the "Christmas Photo Frame Wishes" folder on external storage in a
 * vertical list. onCreate collects each file's absolute path and name into two parallel lists,
 * sorts both in reverse order and passes them, with the file count and screen size, to
 * CamerItemAdapter. When the folder does not exist, no toast is shown and no adapter is set.
 */
package com.callarex.christmasphotoframewishes;

import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.callarex.christmasphotoframewishes.adapter.CamerItemAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class SavedFiles extends AppCompatActivity {
    public int screenWidth;
    public ArrayList<String> filePaths;
    public ArrayList<String> fileNames;
    public int screenHeight;
    public RecyclerView recyclerView;
    public CamerItemAdapter fileAdapter;
    /**
     * Stays 0 unless a directory listing succeeds; it is both the loop bound and the count given
     * to the adapter.
     */
    public int fileCount;
    public String fileName;
    public Toolbar toolbar;

    public SavedFiles() {
        this.filePaths = new ArrayList<>();
        this.fileNames = new ArrayList<>();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.savedfiles);
        toolbar = this.findViewById(R.id.toolbar2);
        toolbar.setTitleTextColor(this.getResources().getColor(android.R.color.white));
        toolbar.setTitle("Saved Images");
        this.setSupportActionBar(toolbar);
        Objects.requireNonNull(this.getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        recyclerView = this.findViewById(R.id.camera_viewr);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
        final File file = new File(Environment.getExternalStorageDirectory() + "/Christmas Photo Frame Wishes");
        // A missing folder skips the whole block, leaving the list without an adapter.
        if (file.exists()) {
            final File[] listFiles = file.listFiles();
            // A null listing leaves fileCount at 0, so the zero check below shows its toast as
            // well and the adapter is built from empty lists.
            if (listFiles == null) {
                Toast.makeText(this, "Sorry, No Images Saved..", Toast.LENGTH_SHORT).show();
            }
            else {
                this.fileCount = Objects.requireNonNull(file.listFiles()).length;
            }
            if (this.fileCount == 0) {
                Toast.makeText(this, "Sorry, No Images Saved.", Toast.LENGTH_SHORT).show();
            }
            else {
                // Each pass lists the directory again for the path, while the name comes from the
                // first listing.
                for (int i = 0; i < this.fileCount; ++i) {
                    final String absolutePath = Objects.requireNonNull(file.listFiles())[i].getAbsolutePath();
                    if (listFiles != null) {
                        this.fileName = listFiles[i].getName();
                    }
                    this.filePaths.add(absolutePath);
                    try {
                        this.fileNames.add(this.fileName);
                    }
                    catch (Exception ex) {}
                }
            }
            // Every path is the folder path plus "/" plus the name, so sorting paths and names
            // separately keeps pairs aligned: names a.jpg, c.jpg, b.jpg end as c.jpg, b.jpg, a.jpg
            // in both lists.
            Collections.sort(this.filePaths, Collections.reverseOrder());
            Collections.sort(this.fileNames, Collections.reverseOrder());
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setItemViewCacheSize(20);
            this.recyclerView.setDrawingCacheEnabled(true);
            this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The adapter receives the count, the two lists, then height before width.
            this.fileAdapter = new CamerItemAdapter(this, this.filePaths, this.fileCount, this.fileNames, this.screenHeight, this.screenWidth);
            this.recyclerView.setAdapter(this.fileAdapter);
            this.fileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
