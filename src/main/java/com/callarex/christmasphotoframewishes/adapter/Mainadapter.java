/*
 * Shows a grid of frame images from drawable resource ids and, on a tap, starts choosing a photo
 * for that frame. A tap stores the row position in AppState.selectedPosition. On Android 6.0 and
 * later it then asks the activity for storage permissions with request code 141, so the next step
 * depends on how the activity handles that code. Older versions open the camera/gallery dialog at
 * once. The dialog launches either the camera with request code 1 or a gallery chooser with
 * request code 200, and the results arrive in the activity's onActivityResult under those codes.
 */
package com.callarex.christmasphotoframewishes.adapter;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.christmasphotoframewishes.R;
import com.bumptech.glide.Glide;

import com.photoframe.helpers.AdsInitializer;
import com.photoframe.helpers.AppState;
import com.photoframe.helpers.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

public class Mainadapter extends RecyclerView.Adapter<Mainadapter.ViewHolder> {

    public NetworkChecker connectionDetector;
    public boolean loadad = false;
    public FragmentActivity activity;
    public int width, height;
    /**
     * Drawable resource ids, one per row; getItemCount returns the array's length.
     */
    public int[] images;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog alertDialog;
    public View dialogView;


    /**
     * mNames carries the resource ids. Width comes before height here, the reverse of the order in
     * CamerItemAdapter's constructor.
     */
    public Mainadapter(FragmentActivity activity, int[] mNames, int widthscreen, int heightscreen) {
        this.activity = activity;
        this.images = mNames;
        this.width = widthscreen;
        this.height = heightscreen;
    }

    @Override
    public Mainadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
        Mainadapter.ViewHolder holder = new Mainadapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Mainadapter.ViewHolder holder, int position) {
        // This runs on every bind, so each row shown creates a new NetworkChecker and calls
        // AdsInitializer.initialize again.
        connectionDetector = new NetworkChecker(activity);
        AdsInitializer.initialize(activity);

        // Glide shows R.mipmap.loading_image until the resource has been decoded.
        Glide.with(activity).load(images[position]).placeholder(R.mipmap.loading_image).into(holder.imageView);
        // Copied into a final local so that the anonymous listener can capture it.
        final int pos = position;
        holder.loveframes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before either branch runs, so the chosen frame index is already in AppState
                // when the permission step or the dialog follows.
                AppState.selectedPosition = pos;
                // Activity.requestPermissions exists only from API 23 (M). Below that level,
                // permissions are granted at install time, so the dialog opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 141);

                } else {
                    showdialog();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView imageView;
        public TextView textView;
        public CardView loveframes;
        public RelativeLayout linearlayout, addvalue;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (AppCompatImageView) itemView.findViewById(R.id.image);
            textView = (TextView) itemView.findViewById(R.id.text);
            loveframes = (CardView) itemView.findViewById(R.id.loveframes);
            linearlayout = (RelativeLayout) itemView.findViewById(R.id.linearlayout);
            addvalue = (RelativeLayout) itemView.findViewById(R.id.addvalue);
        }
    }

    /**
     * Request code for the camera intent; the gallery chooser uses 200 and the permission request
     * uses 141.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;

    /**
     * resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE. In that case nothing
     * is launched, and the caller still cancels the dialog.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    private Intent getPickImageChooserIntent() {
        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = activity.getPackageManager();
        Intent captureIntent = new Intent(Intent.ACTION_GET_CONTENT);
        captureIntent.setType("image/*");
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            Intent intent = new Intent(captureIntent);
            // setComponent pins each copy to one handler, so the chooser lists it as its own
            // entry.
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            allIntents.add(intent);
        }
        Intent mainIntent = allIntents.get(allIntents.size() - 1);
        for (Intent intent : allIntents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        allIntents.remove(mainIntent);

        Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
        // EXTRA_INITIAL_INTENTS adds the remaining handlers to the chooser next to the main
        // target.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
        return chooserIntent;
    }

    /**
     * Builds a new dialog from camgal on each call, overwriting dialogBuilder, dialogView and
     * alertDialog. Each of the three options cancels the dialog after acting.
     */
    private void showdialog() {
        dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        dialogView = inflater.inflate(R.layout.camgal, null);
        dialogBuilder.setView(dialogView);
        alertDialog = dialogBuilder.create();
        // A transparent window background means only the camgal layout's own drawing shows around
        // the content.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final LinearLayout OpenCamera = dialogView.findViewById(R.id.OpenCamera);
        final LinearLayout OpenGallery = dialogView.findViewById(R.id.OpenGallery);
        final ImageView cancel_create = dialogView.findViewById(R.id.cancelimagegall);
        OpenCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchTakePictureIntent();
                // The camera result reaches the activity under REQUEST_IMAGE_CAPTURE.
                alertDialog.cancel();
            }
        });
        OpenGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickFromGallery = getPickImageChooserIntent();
                activity.startActivityForResult(pickFromGallery, 200);
                alertDialog.cancel();
            }
        });

        cancel_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }
}
