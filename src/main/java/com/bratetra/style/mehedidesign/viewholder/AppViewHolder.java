/*
 * Binds one AppInfo to a list row: the name text, the icon loaded by Glide behind a loading
 * placeholder, and a click that starts ACTION_VIEW on the market URI for the app's package. The
 * views are looked up once in the constructor and reused on every bind. The context passed in is
 * the one that starts the store activity.
 */
package com.bratetra.style.mehedidesign.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bratetra.style.mehedidesign.R;
import com.bratetra.style.mehedidesign.model.AppInfo;

/**
 * One of the maker's other apps: its icon and name; a tap opens its store page.
 */
public class AppViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private RequestManager glide;
    private ImageView icon;
    private TextView name;

    public AppViewHolder(Context context, View itemView, RequestManager glide) {
        super(itemView);
        this.context = context;
        this.glide = glide;
        icon = itemView.findViewById(R.id.app_icon);
        name = itemView.findViewById(R.id.app_name);
    }

    /**
     * The listener is replaced on each bind, so a recycled row opens the app it now shows.
     */
    public void bind(final AppInfo app) {
        name.setText(app.getName());
        glide.load(app.getIconUrl()).placeholder(R.drawable.loading).into(icon);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme goes to whichever installed app handles it.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())));
            }
        });
    }
}
