/*
 * Shows promoted apps from IconAdds.Data for MainAct, each with a Glide icon and its name, and
 * opens the store page on a tap the same way IconAddsAdapter does. It differs in two ways: it
 * shows a caller-given number of rows rather than the list size, and it gives every icon an
 * endless pulsing scale animation, built anew on each bind.
 */
package com.callarex.christmasphotoframewishes.adds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callarex.christmasphotoframewishes.MainAct;
import com.callarex.christmasphotoframewishes.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class IconExitAdds  extends RecyclerView.Adapter<IconExitAdds.ViewHolder> {
    public List<IconAdds.Data> appdata;
    public Activity activity ;
    /**
     * Static, so it holds only the animation made by the latest bind, across all instances; each
     * icon keeps the animation object it was started with.
     */
    public static Animation pulseAnimation;

    public IconExitAdds(MainAct mainAct, List<IconAdds.Data> applist,int count) {

        this.activity=mainAct;
        this.appdata=applist;
        this.count=count;
    }
    /**
     * Row count from the constructor. Positions below it index appdata, so it must not exceed
     * appdata.size(); e.g. count 4 with 10 entries shows the first four entries.
     */
    public int count;
    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        Glide.with(activity).load(appdata.get(position).getImage()).into(holder.imageView);
        holder.textView.setText(appdata.get(position).getName());

        holder.itemclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appdata.get(position).getPackageName())));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + appdata.get(position).getPackageName())));
                }
            }
        });
        // Scales from full size down to 90% on both axes around the view's centre, with the pivot
        // at 0.5 of the view's own width and height.
        pulseAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        // With REVERSE repeats, the shrink takes 500 ms and the grow back another 500 ms, giving a
        // one-second pulse.
        pulseAnimation.setDuration(500);
        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setRepeatCount(Animation.INFINITE); //Repeat animation indefinitely
        pulseAnimation.setRepeatMode(Animation.REVERSE);

        // Started on every bind, so a recycled holder's icon gets a fresh animation for its new
        // row.
        holder.imageView.startAnimation(pulseAnimation);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exitrecycle, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView  textView;
        public LinearLayout itemclick;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.appimage);
            textView = (TextView) itemView.findViewById(R.id.appname);
            itemclick = (LinearLayout) itemView.findViewById(R.id.itemclick);
        }
    }
}
