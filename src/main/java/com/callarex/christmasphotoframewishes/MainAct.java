/*
 * Runs the home screen: it shows the frame icons in a two-column grid under a banner ad, can open
 * the camera, and passes an image from the camera or a picker on to SquareActivity_new. Image
 * results arrive in onActivityResult, which asks for storage read permission instead of going on
 * when isUriUnreadable reports a system error. Back press shows a plain exit confirmation, or,
 * when online with a non-empty AppState.exitApps list, a dialog with a grid of up to four listed
 * apps. The dialog fields are shared state: each dialog built in onBackPressed or
 * onRequestPermissionsResult replaces the one stored before it.
 */
package com.callarex.christmasphotoframewishes;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.system.ErrnoException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.christmasphotoframewishes.adapter.Mainadapter;
import com.callarex.christmasphotoframewishes.adds.ApiClient;
import com.callarex.christmasphotoframewishes.adds.ApiService;
import com.callarex.christmasphotoframewishes.adds.IconAdds;
import com.callarex.christmasphotoframewishes.adds.IconExitAdds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.photoframe.helpers.AdsInitializer;
import com.photoframe.helpers.AppState;
import com.photoframe.helpers.CancelExitClickListener;
import com.photoframe.helpers.CancelExitDialogListener;
import com.photoframe.helpers.CancelGalleryClickListener;
import com.photoframe.helpers.ConfirmExitDialogListener;
import com.photoframe.helpers.DelayedCameraOpenTask;
import com.photoframe.helpers.ExitLayoutClickListener;
import com.photoframe.helpers.IconsLoadCallback;
import com.photoframe.helpers.NetworkChecker;
import com.photoframe.helpers.NoExitClickListener;
import com.photoframe.helpers.OpenCameraClickListener;
import com.photoframe.helpers.OpenGalleryClickListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MainAct extends AppCompatActivity {
    /**
     * Twenty mipmap resource IDs in grid order; being static, every instance hands the same array
     * to Mainadapter.
     */
    public static int[] frameIcons;
    /**
     * Set from the camera result's "data" extra only when extras are present, so it keeps its
     * earlier value otherwise.
     */
    public Bitmap capturedBitmap;
    public AdView adView;
    /**
     * Static, so it outlives the activity instance; the request-200 branch sets it and both result
     * branches test its readability.
     */
    public static Uri pickedImageUri;
    public int screenHeight;
    public int screenWidth;
    public Mainadapter mainAdapter;
    public RecyclerView recyclerView;
    /**
     * Builder, dialog and view are replaced by whichever of onBackPressed or
     * onRequestPermissionsResult ran last; the listeners receive this activity and can reach them
     * through these public fields.
     */
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;
    public View dialogView;
    public List<IconAdds.Data> customIcons;
    public List<IconAdds.Data> exitIconList;
    public NetworkChecker networkChecker;
    public IconExitAdds exitAdapter;
    /**
     * Count of promoted-app dialog shows, read from and written back to the "contactsadds"
     * preferences under "nameadds"; the String field holds the raw stored text.
     */
    public int adCounter;
    public String adCounterText;

    static {
        frameIcons = new int[]{
                R.mipmap.frame_1_icon,
                R.mipmap.frame_2_icon,
                R.mipmap.frame_3_icon,
                R.mipmap.frame_4_icon,
                R.mipmap.frame_5_icon,
                R.mipmap.frame_6_icon,
                R.mipmap.frame_7_icon,
                R.mipmap.frame_8_icon,
                R.mipmap.frame_9_icon,
                R.mipmap.frame_10_icon,
                R.mipmap.frame_11_icon,
                R.mipmap.frame_12_icon,
                R.mipmap.frame_13_icon,
                R.mipmap.frame_14_icon,
                R.mipmap.frame_15_icon,
                R.mipmap.frame_16_icon,
                R.mipmap.frame_17_icon,
                R.mipmap.frame_18_icon,
                R.mipmap.frame_19_icon,
                R.mipmap.frame_20_icon,
        };
    }

    public MainAct() {
        this.adCounter = 0;
    }

    /**
     * Static entry for helper classes that hold the activity; it only delegates to launchCamera.
     */
    public static void openCameraFrom(final MainAct activity) {
        activity.launchCamera();
    }

    /**
     * Returns the fixed cache file pickImageResult.jpeg when the intent is null, has no data, or
     * carries the capture action, and the intent's data URI otherwise. A picker result with a
     * content URI and no action returns that URI unchanged; with no external cache directory the
     * cache case yields null.
     */
    public Uri resolveImageUri(final Intent intent) {
        boolean value;
        if (intent == null || intent.getData() == null) {
            value = true;
        } else {
            final String action = intent.getAction();
            value = (action != null && action.equals("android.media.action.IMAGE_CAPTURE"));
        }
        Uri fromFile;
        if (value) {
            final File externalCacheDir = this.getExternalCacheDir();
            if (externalCacheDir != null) {
                fromFile = Uri.fromFile(new File(externalCacheDir.getPath(), "pickImageResult.jpeg"));
            } else {
                fromFile = null;
            }
        } else {
            fromFile = intent.getData();
        }
        return fromFile;
    }

    /**
     * Request 1 is the camera capture from launchCamera; request 200 resolves its URI through
     * resolveImageUri. With RESULT_OK either one forwards the image to
     * SquareActivity_new and finishes this activity.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        boolean value = true;
        if (requestCode == Mainadapter.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            boolean permissionRequested;
            // Permission is requested only when all three hold: API 23 or newer, read permission
            // not granted, and opening the URI fails with a system error; otherwise the image goes
            // straight on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                    && this.isUriUnreadable(MainAct.pickedImageUri)) {
                this.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 0);
                permissionRequested = true;
            } else {
                permissionRequested = false;
            }
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                this.capturedBitmap = (Bitmap)extras.get("data");
            }
            // When the prompt was raised the method ends here without forwarding the image.
            if (!permissionRequested) {
                Uri imageUri = null;
                if (this.capturedBitmap != null) {
                    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    this.capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
                    // insertImage stores the bitmap in the shared media store titled "Title" and
                    // returns its content URI as a string, which is parsed back into a Uri.
                    imageUri = Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(), this.capturedBitmap, "Title", null));
                }
                // The URI travels both through the shared AppState and the "image" extra; with no
                // bitmap, null is forwarded in both.
                AppState.selectedImageUri = imageUri;
                final Intent intent2 = new Intent(this, SquareActivity_new.class);
                intent2.putExtra("image", imageUri);
                this.startActivity(intent2);
                // Finishing removes this screen from the back stack once the editor is started.
                this.finish();
            }
        }
        // The two request checks are separate ifs, but a result carries a single request code, so
        // at most one branch runs.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            MainAct.pickedImageUri = this.resolveImageUri(intent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                    && this.isUriUnreadable(MainAct.pickedImageUri)) {
                this.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 0);
            } else {
                value = false;
            }
            // value stays true only when the permission request was issued, and then nothing is
            // forwarded.
            if (!value) {
                AppState.selectedImageUri = MainAct.pickedImageUri;
                final Intent intent3 = new Intent(this, SquareActivity_new.class);
                intent3.putExtra("image", MainAct.pickedImageUri);
                this.startActivity(intent3);
                this.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Offline, or with no listed apps, only the plain confirmation dialog is built; both
        // buttons get listeners holding this activity.
        if (!this.networkChecker.isConnected() || AppState.exitApps.size() == 0) {
            final MaterialAlertDialogBuilder materialExitDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
            materialExitDialogBuilder.setMessage("Are you sure want to Exit?");
            materialExitDialogBuilder.setPositiveButton("Exit", new ConfirmExitDialogListener(this));
            materialExitDialogBuilder.setNegativeButton("Cancel", new CancelExitDialogListener(this));
            materialExitDialogBuilder.create().show();
        } else {
            this.dialogBuilder = new AlertDialog.Builder(this);
            this.dialogView = this.getLayoutInflater().inflate(R.layout.exitadds, null);
            this.dialogBuilder.setView(this.dialogView);
            this.dialog = this.dialogBuilder.create();
            final TextView textView = this.dialogView.findViewById(R.id.no);
            final TextView textView2 = this.dialogView.findViewById(R.id.Yes);
            final TextView textView3 = this.dialogView.findViewById(R.id.header);
            final RecyclerView recyclerView = this.dialogView.findViewById(R.id.camera_viewr);
            final ImageView imageView = this.dialogView.findViewById(R.id.cancel);
            final LinearLayout linearLayout = this.dialogView.findViewById(R.id.Exit);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            Log.d("adds", AppState.exitApps + "");
            // The default "0" means the first press stores "1"; each later press adds one, so a
            // stored "5" becomes 6 and is written back.
            this.adCounterText = this.getSharedPreferences("contactsadds", MODE_PRIVATE).getString("nameadds", "0");
            // The null branch resets the count in memory without writing anything back.
            if (this.adCounterText == null) {
                this.adCounter = 0;
            } else {
                this.adCounter = Integer.parseInt(this.adCounterText) + 1;
                final SharedPreferences.Editor edit = this.getSharedPreferences("contactsadds", MODE_PRIVATE).edit();
                edit.putString("nameadds", String.valueOf(this.adCounter));
                edit.apply();
            }
            // Shift the app list so a different pair is shown first each time
            Collections.rotate(AppState.exitApps, 2);
            // The rotation above moves the last two entries to the front, e.g. [a,b,c,d,e] becomes
            // [d,e,a,b,c]; it changes AppState.exitApps in place, so the shift accumulates over
            // presses.
            int n2;
            if (AppState.exitApps.size() == 0) {
                n2 = 0;
                textView3.setText("");
            }
            else if (AppState.exitApps.size() >= 4) {
                n2 = 4;
                textView3.setText("[AD] More Apps");
            }
            else {
                n2 = AppState.exitApps.size();
                textView3.setText("[AD] More Apps");
            }
            this.exitAdapter = new IconExitAdds(this, AppState.exitApps, n2);
            recyclerView.setAdapter(this.exitAdapter);
            recyclerView.setHasFixedSize(true);
            // Replaces the cache size of 20 set above, since the view keeps only the last value.
            recyclerView.setItemViewCacheSize(4);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            // A transparent window background leaves only the inflated layout's own drawing
            // visible; requireNonNull fails at once if the dialog has no window.
            Objects.requireNonNull(this.dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            imageView.setOnClickListener(new CancelExitClickListener(this));
            textView.setOnClickListener(new NoExitClickListener(this));
            linearLayout.setOnClickListener(new ExitLayoutClickListener(this));
            // Outside taps do not close it; the cancel icon, the No text and the Exit layout carry
            // the listeners attached above.
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.show();
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.actvity_mainact);
        // Ads are initialized before the banner request below is sent.
        AdsInitializer.initialize(this);
        this.networkChecker = new NetworkChecker(this);
        final Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        this.setSupportActionBar(toolbar);
        // Called for its side effect of creating the analytics instance; the result is not kept.
        FirebaseAnalytics.getInstance(this);
        this.adView = this.findViewById(R.id.adView);
        this.adView.loadAd(new AdRequest.Builder().build());
        (this.recyclerView = this.findViewById(R.id.recycler_view_home)).setHasFixedSize(true);
        this.recyclerView.setItemViewCacheSize(20);
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
        // Screen width and height are measured first because Mainadapter takes them as constructor
        // arguments.
        this.mainAdapter = new Mainadapter(this, MainAct.frameIcons, this.screenWidth, this.screenHeight);
        this.recyclerView.setAdapter(this.mainAdapter);
        this.mainAdapter.notifyDataSetChanged();
        // The listed-app request is sent only when connected; it runs asynchronously and
        // IconsLoadCallback receives the response together with this activity.
        if (this.networkChecker.isConnected()) {
            // The system property apps.url points the fetch at another server, such as the one of stubs/server.
            final String url = System.getProperty("apps.url", "https://exit-apps.example/apps");
            ApiClient.getClient().create(ApiService.class).getIcons(url).enqueue(new IconsLoadCallback(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only code 141 is handled; any other code returns with no action.
        if (requestCode == 141) {
            // An empty result counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.dialogBuilder = new AlertDialog.Builder(this);
                this.dialogView = this.getLayoutInflater().inflate(R.layout.camgal, null);
                this.dialogBuilder.setView(this.dialogView);
                this.dialog = this.dialogBuilder.create();
                this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                LinearLayout openCamera = this.dialogView.findViewById(R.id.OpenCamera);
                LinearLayout openGallery = this.dialogView.findViewById(R.id.OpenGallery);
                ImageView cancel = this.dialogView.findViewById(R.id.cancelimagegall);
                // Posted to the main thread's queue to run one second later, whether or not a
                // dialog button is pressed.
                new Handler().postDelayed(new DelayedCameraOpenTask(this), 1000L);
                openCamera.setOnClickListener(new OpenCameraClickListener(this));
                openGallery.setOnClickListener(new OpenGalleryClickListener(this));
                cancel.setOnClickListener(new CancelGalleryClickListener(this));
                this.dialog.show();
            }
            else {
                // Denial shows the toast and closes this screen.
                Toast.makeText(this, "Please give Permission", Toast.LENGTH_SHORT).show();
                this.finish();
            }
        }
    }

    // True when opening the URI fails with a system error, e.g. missing storage permission
    @SuppressLint("NewApi")
    public boolean isUriUnreadable(final Uri uri) {
        // Only the open is tested; the stream is closed at once and nothing is read.
        try {
            this.getContentResolver().openInputStream(uri).close();
            return false;
        }
        catch (FileNotFoundException ex) {
            // Only a FileNotFoundException caused by an ErrnoException counts; any other exception
            // falls through to false, so the caller goes on without asking for permission.
            if (ex.getCause() instanceof ErrnoException) {
                return true;
            }
        }
        catch (Exception ex) {
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_love, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        // The three checks are independent ifs, and the super call runs for every item, handled
        // here or not.
        if (itemId == R.id.action_download) {
            this.startActivity(new Intent(this, SavedFiles.class));
        }
        if (itemId == R.id.action_rateus) {
            try {
                // market: opens the store app; if no activity handles it, the
                // ActivityNotFoundException leads to the web store page instead.
                this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.getPackageName())));
            }
            catch (ActivityNotFoundException ex) {
                this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
            }
        }
        if (itemId == R.id.action_privacy) {
            this.startActivity(new Intent(this, Privay.class));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Nothing happens when no installed app handles the capture intent; no output URI is set, so
     * the result brings back only the small bitmap in the "data" extra.
     */
    public final void launchCamera() {
        final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(this.getPackageManager()) != null) {
            this.startActivityForResult(intent, Mainadapter.REQUEST_IMAGE_CAPTURE);
        }
    }
}
