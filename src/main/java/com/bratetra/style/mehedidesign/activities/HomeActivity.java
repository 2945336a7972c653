/*
 * Shows the maker's other apps as a vertical list under a toolbar titled with the app name.
 * onCreate builds the RecyclerView and its adapter first. It then hands the adapter the entries
 * that readApps parses from the raw JSON resource, so the list is filled on the main thread before
 * the first layout.
 */
package com.bratetra.style.mehedidesign.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bratetra.style.mehedidesign.R;
import com.bratetra.style.mehedidesign.adapters.AppListAdapter;
import com.bratetra.style.mehedidesign.data.CategoryData;
import com.bratetra.style.mehedidesign.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The maker's other apps, read from res/raw/our_apps.json.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AppListAdapter adapter = new AppListAdapter(Glide.with(this), this);
        recyclerView.setAdapter(adapter);
        adapter.addApps(readApps());
    }

    /**
     * Each entry has a name, a package and the path of its icon on the image host.
     */
    private ArrayList<AppInfo> readApps() {
        ArrayList<AppInfo> apps = new ArrayList<>();
        try {
            InputStream in = getResources().openRawResource(R.raw.our_apps);
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token and the array is parsed in a single step.
            JSONArray entries = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                // getString throws JSONException when a key is absent, so one bad entry aborts the
                // whole list. The icon path is appended straight to IMAGE_HOST, so "icons/a.png"
                // becomes IMAGE_HOST + "icons/a.png".
                apps.add(new AppInfo(entry.getString("name"), entry.getString("package"),
                        CategoryData.IMAGE_HOST + entry.getString("icon")));
            }
        } catch (IOException | JSONException e) {
            // A read or parse failure becomes an unchecked exception, so a malformed resource
            // stops onCreate instead of showing a partial list.
            throw new IllegalStateException("our_apps.json can't be read", e);
        }
        return apps;
    }
}
