/*
 * Feeds a RecyclerView grid from a list of image URLs and puts one banner ad row after each run of
 * nine images. getItemCount, getItemViewType and getImage share one position mapping: every tenth
 * adapter position is an ad, and each other position maps back to a list index by subtracting the
 * ads before it. Ad rows are built and start loading when their holder is created, and binding
 * leaves them alone. Image cells load through the given Glide RequestManager and open
 * ImageDetailsActivity with their URL and the category title.
 */
package com.bratetra.style.mehedidesign.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.bratetra.style.mehedidesign.R;
import com.bratetra.style.mehedidesign.activities.ImageDetailsActivity;
import com.bratetra.style.mehedidesign.utils.ItemType;

import java.util.ArrayList;

/**
 * The category grid: square image cells, and after every nine images one banner ad row.
 */
public class CategoryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int IMAGES_PER_AD = 9;

    private Context context;
    private ArrayList<String> images;
    private String title;
    private RequestManager glide;

    public CategoryItemAdapter(Context context, ArrayList<String> images, String title, RequestManager glide) {
        this.context = context;
        this.images = images;
        this.title = title;
        this.glide = glide;
    }

    @Override
    public int getItemCount() {
        // There is one ad row per full nine images, so 12 images give 13 items and 19 give 21. A
        // list of exactly nine ends with an ad row, and an empty list gives zero items.
        return images.size() + images.size() / IMAGES_PER_AD;
    }

    /**
     * Every tenth position (9, 19, 29, ...) is an ad row.
     */
    @Override
    public int getItemViewType(int position) {
        // Position 19 gives 20 % 10 == 0, so it is an ad, while position 18 gives 19 % 10 == 9, so
        // it is an image.
        if ((position + 1) % (IMAGES_PER_AD + 1) == 0) {
            return ItemType.ADS_ITEM.ordinal();
        }
        return ItemType.IMAGE_ITEM.ordinal();
    }

    /**
     * The image shown at an image position: the ad rows before it are skipped.
     */
    private String getImage(int position) {
        // position / 10 counts the ad rows before an image position. With 19 images, position 10
        // maps to index 9 and position 20 maps to index 18, the last.
        return images.get(position - position / (IMAGES_PER_AD + 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemType.ADS_ITEM.ordinal()) {
            // Each new ad holder makes its own AdView and starts loading at once. A recycled ad
            // holder keeps the ad it already has, because binding skips it.
            AdView adView = new AdView(context, context.getString(R.string.fb_banner_ad_unit), AdSize.BANNER_HEIGHT_50);
            FrameLayout adRow = new FrameLayout(context);
            adRow.addView(adView);
            adView.loadAd();
            return new RecyclerView.ViewHolder(adRow) {
            };
        }
        ImageView imageView = new ImageView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Square cells: as high as they are wide.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        // CENTER_CROP fills the square cell and crops the longer side of the image.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows carry no data, so binding returns before Glide or the click listener are
        // touched.
        if (getItemViewType(position) == ItemType.ADS_ITEM.ordinal()) {
            return;
        }
        // The URL is captured per bind and the listener is replaced each time, so a recycled cell
        // opens the image it now shows.
        final String image = getImage(position);
        glide.load(image).placeholder(R.drawable.loading).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageDetailsActivity.class);
                intent.putExtra("image_url", image);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
        });
    }
}
