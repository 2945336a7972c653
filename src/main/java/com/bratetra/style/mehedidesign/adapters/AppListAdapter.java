/*
 * RecyclerView adapter for a list of app entries, each bound by AppViewHolder with a shared Glide
 * RequestManager and Context. The list starts empty and grows only through addApps, which filters
 * the incoming entries and then refreshes the whole list.
 */
package com.bratetra.style.mehedidesign.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.bratetra.style.mehedidesign.R;
import com.bratetra.style.mehedidesign.model.AppInfo;
import com.bratetra.style.mehedidesign.viewholder.AppViewHolder;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<AppInfo> apps = new ArrayList<>();
    private RequestManager glide;

    public AppListAdapter(RequestManager glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_our_app, null);
        return new AppViewHolder(context, v, glide);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AppViewHolder) holder).bind(apps.get(position));
    }

    /**
     * Entries are appended, not replaced, so calling this twice with the same input lists them
     * twice. Packages whose name contains "govtjobs", or that match one exact package name, are
     * skipped.
     */
    public void addApps(ArrayList<AppInfo> appsArrayList) {
        for (AppInfo app : appsArrayList) {
            if (!app.getPackageName().contains("govtjobs")) {
                if (!app.getPackageName().equals("com.dot.matrix.internetpack")) {
                    apps.add(app);
                }
            }
        }
        notifyDataSetChanged();
    }
}
