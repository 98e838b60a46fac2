/*
 * Builds a square picture from a chosen photo, a frame and movable stickers, then saves it.
 * onCreate sets the frame area's height to the display width in pixels, loads the photo Uri from
 * the "image" extra with Glide, and takes the frame drawable from MainAct.frameIcons at
 * AppState.selectedPosition, which must be set before this screen opens. The add button appends a
 * sticker to the layer's list. The save button renders frameArea's whole view tree, which is
 * photo, frame and stickers in child order, into a bitmap. It writes that bitmap as a JPEG and
 * passes the file's path to ImageViewer.
 */
package com.callarex.christmasphotoframewishes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.callarex.christmasphotoframewishes.college.CollageView;
import com.callarex.christmasphotoframewishes.custom.StickerBtn;
import com.photoframe.helpers.AppState;

import editor.sticker.view.util.StickerItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Frame editor: the photo of the "image" extra under the frame of AppState.selectedPosition, with
 * a sticker layer over both. Save writes the square as a new file into the saved-images folder and
 * opens it in ImageViewer.
 */
public class SquareActivity_new extends AppCompatActivity {
    public FrameLayout frameArea;
    public CollageView photo;
    public ImageView frame;
    public StickerBtn stickerLayer;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_square);
        frameArea = this.findViewById(R.id.frame_area);
        // On a 1080-pixel-wide screen the height becomes 1080, so the area is square when its
        // width also fills the screen.
        frameArea.getLayoutParams().height = this.getResources().getDisplayMetrics().widthPixels;
        photo = this.findViewById(R.id.photo);
        Glide.with(this).load((Uri) this.getIntent().getParcelableExtra("image")).into(photo);
        frame = this.findViewById(R.id.frame);
        // selectedPosition must be a valid index into frameIcons. The tests set 2 and expect
        // frame_3_icon.
        frame.setImageResource(MainAct.frameIcons[AppState.selectedPosition]);
        stickerLayer = this.findViewById(R.id.sticker_layer);
        this.findViewById(R.id.add_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSticker();
            }
        });
        this.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Puts a new sticker in the middle of the layer, on top and focused, ready to be moved.
     */
    public void addSticker() {
        final Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.sticker);
        // Centring uses the layer's current size, so the layer must already be laid out. For
        // example, a 600-pixel layer and a 96-pixel bitmap put the left edge at (600 - 96) / 2 =
        // 252.
        final StickerItem item = new StickerItem(bitmap, (stickerLayer.getWidth() - bitmap.getWidth()) / 2f,
                (stickerLayer.getHeight() - bitmap.getHeight()) / 2f);
        stickerLayer.stickers.add(item);
        // The new sticker is the last element of the list, so size - 1 is its index.
        stickerLayer.setFocusSticker(stickerLayer.stickers.size() - 1);
        stickerLayer.invalidate();
    }

    /**
     * Draws photo, frame and stickers, without a sticker's focus frame, into a new image file.
     */
    public void save() {
        // Clearing focus before drawing keeps each sticker's focus frame and handles out of the
        // saved file. The stickers stay unfocused afterwards.
        for (StickerItem item : stickerLayer.stickers) {
            item.focused = false;
        }
        // The bitmap takes the area's measured size, so the saved picture has the same square
        // shape as the area on screen.
        final Bitmap picture = Bitmap.createBitmap(frameArea.getWidth(), frameArea.getHeight(), Bitmap.Config.ARGB_8888);
        frameArea.draw(new Canvas(picture));
        final File folder = new File(Environment.getExternalStorageDirectory() + "/Christmas Photo Frame Wishes");
        // The millisecond timestamp gives each save a new name, so repeated saves do not overwrite
        // one another.
        final File file = new File(folder, "Frame_" + System.currentTimeMillis() + ".jpg");
        // mkdirs also creates any missing parents, and its result is ignored. If the folder cannot
        // be created, opening the stream fails with the IOException handled below.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 95 out of 100. The try-with-resources closes the stream whether or not
            // compress succeeds.
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException ex) {
            Toast.makeText(this, "Sorry, the image could not be saved.", Toast.LENGTH_SHORT).show();
            // After a failed write the viewer is not opened.
            return;
        }
        final Intent intent = new Intent(this, ImageViewer.class);
        // ImageViewer turns this absolute path back into a File.
        intent.putExtra("saved", file.getAbsolutePath());
        this.startActivity(intent);
    }
}
