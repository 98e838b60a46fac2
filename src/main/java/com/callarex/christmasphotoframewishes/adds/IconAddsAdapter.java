package com.callarex.christmasphotoframewishes.adds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callarex.christmasphotoframewishes.ImageViewer;
import com.callarex.christmasphotoframewishes.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class IconAddsAdapter extends RecyclerView.Adapter<IconAddsAdapter.ViewHolder> {

    public List<IconAdds.Data> appdata;
    public Activity activity ;

    /**
     * Takes ImageViewer specifically and keeps it as the Activity used by Glide and for starting
     * the store intents.
     */
    public IconAddsAdapter(ImageViewer mainAct, List<IconAdds.Data> applist) {
        this.activity=mainAct;
        this.appdata=applist;
    }

    @Override
    public int getItemCount() {
        // One row per entry, so an empty list shows no rows.
        return appdata.size();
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
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.additem, parent, false);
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
