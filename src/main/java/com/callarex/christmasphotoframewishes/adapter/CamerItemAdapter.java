/*
 * Shows a list of saved image files as cards, each with its file name and a Glide thumbnail, and
 * opens ImageViewer on the file that is tapped. The caller passes the file paths, the number of
 * rows to show and the screen size, and the screen width picks the Glide scaling mode.
 * onCreateViewHolder inflates cam_item and the ViewHolder sets the card's layout, then
 * onBindViewHolder fills the row and attaches its click handler. getImageUri and
 * getImageFromSdCard are separate helpers that the binding path does not call.
 */
package com.callarex.christmasphotoframewishes.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.christmasphotoframewishes.ImageViewer;
import com.callarex.christmasphotoframewishes.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class CamerItemAdapter  extends RecyclerView.Adapter<CamerItemAdapter.ViewHolder>  {
    public ArrayList<String> bitmaps = new ArrayList<>();
    /**
     * Row count that getItemCount reports. onBindViewHolder reads bitmaps.get(position) for every
     * position below it, so it must not exceed bitmaps.size().
     */
    public int count;
    public ArrayList<String> namesone= new ArrayList<>();
    public Uri uri;
    public int width,height;
    public Activity activityone;

    /**
     * Height comes before width in the parameters, while the fields are assigned by name, so
     * swapping the two at a call site changes the 720-pixel test.
     */
    public CamerItemAdapter(FragmentActivity activityone, ArrayList<String> imageView, int share_count, ArrayList<String> namesone, int heightscreen, int widthscreen) {
        this.activityone=activityone;
        this.bitmaps=imageView;
        this.count=share_count;
        this.namesone = namesone;
        this.width = widthscreen;
        this.height = heightscreen;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Only the last path segment is shown, e.g. "/storage/x/frame_3.jpg" becomes
        // "frame_3.jpg".
        String names = new File(bitmaps.get(position)).getName();
        holder.textView.setText(names);

        // Screens up to 720 pixels wide use centerInside, which only scales an image down. Wider
        // screens, e.g. 1080, use fitCenter, which scales the image up or down to fit the view
        // while keeping its aspect ratio.
        if (width <= 720) {
            Glide.with(activityone).load("file://" + bitmaps.get(position)).apply(new RequestOptions().centerInside()).into(holder.imageView);

        } else {
            Glide.with(activityone).load("file://" + bitmaps.get(position)).apply(new RequestOptions().fitCenter()).into(holder.imageView);
        }
        // position is captured as final, so the listener opens the path bound at this moment; a
        // recycled holder gets a new listener on its next bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(v.getContext(), ImageViewer.class);
                // setFlags replaces every flag on the intent, leaving only
                // FLAG_ACTIVITY_CLEAR_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // ImageViewer receives the file path under the key "saved" and the marker string
                // "crea" under the key "crea".
                intent.putExtra("saved", bitmaps.get(position));
                intent.putExtra("crea", "crea");
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cam_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Writes the bitmap into the shared media store through insertImage, with the title "Title"
     * and no description, and parses the returned content URI string into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CardView cardView, cardView2;
        public TextView textView;
        public LinearLayout linearLayout;
        public TextView dayname,textViewsunday;


        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_full_1);
            cardView = (CardView) itemView.findViewById(R.id.card_view_back);
            textView = (TextView) itemView.findViewById(R.id.text_full_1);

            // The inner class reads the display size through the enclosing adapter's activityone,
            // which the adapter constructor sets. Both width branches give the card full width and
            // wrap-content height.
            DisplayMetrics metrics = new DisplayMetrics();
            activityone.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int h = metrics.heightPixels;
            int w = metrics.widthPixels;

            if (w <= 720) {
                cardView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            } else {
                cardView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            }
        }
    }


    /**
     * Loads "<external storage>/YourSubDirectory//<filename>.png" as a drawable; e.g. "tree" gives
     * ".../YourSubDirectory//tree.png". An IllegalArgumentException is caught and ignored, and the
     * method then returns null.
     */
    public Drawable getImageFromSdCard(String filename) {
        BitmapDrawable d = null;
        try {
            String Path = Environment.getExternalStorageDirectory().toString() + "/YourSubDirectory/";
            Bitmap b = BitmapFactory.decodeFile(Path + "/" + filename + ".png");
            d = new BitmapDrawable(b);

        } catch (IllegalArgumentException e) {

        }
        return d;
    }

}
