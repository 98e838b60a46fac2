/*
 * Lists the files of one folder on external storage in a vertical RecyclerView through
 * CamerItemAdapter. All the work runs in onCreateView: it reads the screen size, lists the folder,
 * collects each file's path and name, sorts both in descending order and hands them with the count
 * and screen size to the adapter. If the folder does not exist, the list is shown with no adapter.
 * getResizedBitmap and getImageUri1 are helpers that work on a given bitmap apart from this flow.
 */
package com.callarex.christmasphotoframewishes.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.christmasphotoframewishes.R;
import com.callarex.christmasphotoframewishes.adapter.CamerItemAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class CameraFragment extends Fragment {
    public FrameLayout frameLayout;
    public static final int REQUEST_WRITE_STORAGE =112 ;
    public Bitmap bmp;
    public String name;
    public int coundtles;
    public ArrayList<Bitmap> bmp_images=new ArrayList<>();
    public String[] namesone = null;
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> imageslist = new ArrayList<>();
    public ImageView cambutton;
    public CamerItemAdapter adapter;
    public FloatingActionButton floatingActionButton;
    public RecyclerView gridView;
    public int imageCount;
    public int height;

    public int width;
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public String mParam1;
    public String mParam2;
    /**
     * insertImage adds the bitmap to the device's media store under the title "Title" and returns
     * its content URI as a string, which is parsed into a Uri.
     */
    private  Uri getImageUri1(Context inContext, Bitmap inImage) {


        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Stores the two strings in the arguments bundle, so they come back in onCreate even when the
     * system recreates the fragment.
     */
    public static CameraFragment newInstance(String param1, String param2) {
        CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio: 4000 x 3000 with
     * maxSize 1000 gives ratio 1.33 and 1000 x 750, while 3000 x 4000 gives 750 x 1000. A square
     * image takes the else branch and becomes maxSize on both sides. Smaller images are scaled up.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
// Inflate the layout for this fragment
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        gridView  = (RecyclerView) view.findViewById(R.id.camera_viewr);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen size in pixels, passed on to the adapter.
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;


        final String root1 = Environment.getExternalStorageDirectory() + "/" + "Christmas Photo Frame Wishes";
        File myDir = new File(root1);

        if (myDir.exists())   {
            File[] files = myDir.listFiles();

            if (files != null) {
                // If listFiles returns null, imageCount keeps its earlier value, which starts at
                // 0.
                imageCount = myDir.listFiles().length;
            }

            // The retained instance builds its view again, so the lists are filled afresh.
            imageslist.clear();
            names.clear();
            if(imageCount!=0) {

                for (int i = 0; i < imageCount; i++) {
                    String path = myDir.listFiles()[i].getAbsolutePath();
                    name=files[i].getName();
                    imageslist.add(path);

                    try {
                        names.add(name);
                    }
                    catch (Exception e){
                        continue;
                    }
                }

            }

            // Each path is the folder path plus the name, so sorting both lists the same way keeps
            // path i and name i paired.
            Collections.sort(imageslist,Collections.reverseOrder());
            Collections.sort(names,Collections.reverseOrder());

            // The RecyclerView's own size does not depend on adapter contents, so it can skip a
            // full layout when items change.
            gridView.setHasFixedSize(true);
            //Min Item To Keep In Cache
            gridView.setItemViewCacheSize(20);

            //Keep Views In Cache
            gridView.setDrawingCacheEnabled(true);

            //Better Image Quality But More Memory
            gridView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            gridView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
            adapter = new CamerItemAdapter(getActivity(),imageslist,imageCount,names,height,width);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();


        }

        return view;
    }



    /**
     * These lifecycle overrides only call through to Fragment.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
