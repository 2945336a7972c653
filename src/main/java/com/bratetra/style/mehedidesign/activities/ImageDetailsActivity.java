/*
 * Shows one image full screen from the URL and title in the launching intent, with zoom, favorite,
 * download, wallpaper and share actions. onCreate calls setUp, which reads the extras, binds
 * views, sets the toolbar, creates Glide, DownloadManager and the opened favorite store, and then
 * loads the image. Once the image loads, a Palette vibrant color tints the toolbar, status bar and
 * buttons and reveals the options bar. Download, share and wallpaper need the storage permission;
 * each asks with its own request code (300, 100, 200), and onRequestPermissionsResult resumes the
 * matching action. A native banner ad is requested at setup and inflated when it arrives;
 * onDestroy releases it and closes the favorite store.
 */
package com.bratetra.style.mehedidesign.activities;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.bratetra.style.mehedidesign.R;
import com.bratetra.style.mehedidesign.ads.AdHelper;
import com.bratetra.style.mehedidesign.application.ImageApp;
import com.bratetra.style.mehedidesign.database.FavoriteStore;
import com.bratetra.style.mehedidesign.dialog.ColorPickerDialog;
import com.bratetra.style.mehedidesign.utils.AppUtils;
import com.bratetra.style.mehedidesign.view.imageview.TouchZoomImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * Acts as the click listener for all six floating buttons, and onClick tells them apart by
 * comparing view identity.
 */
public class ImageDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read from the "image_url" extra; it is both the favorite-store key and the source for
     * loading, downloading, sharing and the wallpaper.
     */
    private String imageUrl;
    private String title;
    private DownloadManager downloadManager;
    private RequestManager glideRequests;
    private TouchZoomImageView imageView;
    private FloatingActionButton sheetButton;
    private FloatingActionButton favButton;
    private FloatingActionButton zoomButton;
    private FloatingActionButton wallpaperButton;
    private FloatingActionButton shareButton;
    private FloatingActionButton downloadButton;
    private TextView titleView;
    /**
     * Tracks which of the two zoom levels the zoom button last applied, so the next tap applies
     * the other one.
     */
    private boolean zoomed = false;
    private FavoriteStore favoriteStore;
    private Toolbar toolbar;
    /**
     * Starts as the color resource id and is replaced by a resolved color int once the palette
     * runs; ColorPickerDialog receives whichever value it holds when opened.
     */
    private int themeColor = R.color.primaryColor;
    /**
     * Shared by share and wallpaper; a new dialog overwrites the reference, and the Glide
     * callbacks dismiss whichever dialog is current.
     */
    private ProgressDialog progressDialog;
    /**
     * Set to null by destroyNativeBannerAd, which onAdLoaded checks to ignore late callbacks.
     */
    private NativeBannerAd nativeBannerAd;

    AdView adView;

    /**
     * Enqueues the download at once when the permission is held; otherwise on API 23+ it asks with
     * request code 300, and onRequestPermissionsResult starts the download if it is granted.
     */
    private void checkStoragePermissionAndDownload() {
        int permissionCheckResult = ActivityCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (permissionCheckResult != PERMISSION_GRANTED) {
            Toast.makeText(this, "Please Allow to Download the Image", Toast.LENGTH_LONG).show();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, 300);
        } else {
            downloadImage(imageUrl);
        }
    }

    /**
     * Called from onAdLoaded; unregisterView first releases any earlier binding before the ad is
     * attached to a newly inflated view, and each call adds one more child to the container.
     */
    private void inflateNativeAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        LinearLayout nativeAdView = (LinearLayout) inflater.inflate(R.layout.fb_native_banner_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The container is cleared before the options view goes in at index 0, so repeated
        // inflation never stacks several of them.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button react to taps; the icon view is passed
        // separately for the ad icon.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Loads the full image again from imageUrl through Glide, inserts it into MediaStore under the
     * title "Try This Design: <title>", and sends its content Uri in an ACTION_SEND chooser while
     * a progress dialog covers the wait.
     */
    private void shareImage(final Bitmap bitmap) {
        showToast("Sharing ... Please wait");
        progressDialog = ProgressDialog.show(this, "Sharing...", "Please Wait...", true);
        Glide.with(this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                resource.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), resource, "Try This Design: " + title, null);
                Uri screenshotUri = Uri.parse(path);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                // The dialog is dismissed before the chooser opens so it does not stay over the
                // chooser.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                startActivity(Intent.createChooser(share, "Share Via.."));
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // On a failed load only the dialog is closed; the user gets no message.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Queues a system download over Wi-Fi or mobile data but not while roaming; the file goes to
     * the public Downloads folder under a subfolder named after the app, and the notification
     * stays after completion.
     */
    private void downloadImage(String url) {
        final Uri uri = Uri.parse(url);
        final DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle(title);
        request.setDescription("Downloading ... " + title);
        request.setVisibleInDownloadsUi(true);
        // For a URL ending in /images/rose.jpg the file is saved as Downloads/<app name>/rose.jpg,
        // the name coming from getFileName.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                "/" + getString(R.string.app_name) + "/" + getFileName(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadManager.enqueue(request);

        Toast.makeText(this, "Saving to your Download Folder...", Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the text after the last "/"; "a/b/rose.jpg" gives "rose.jpg", and "a/b/" gives "b"
     * because split drops trailing empty strings. A URL of just "/" splits to an empty array, so
     * the index throws and the whole URL comes back; a null URL also lands in the catch and
     * returns null. Any query string stays in the name.
     */
    private String getFileName(String url) {
        String fileName;
        try {
            String[] splits = url.split("/");
            fileName = splits[splits.length - 1];
        } catch (Exception e) {
            fileName = url;
        }
        return fileName;
    }

    /**
     * Must run after setContentView and before any method that touches these fields.
     */
    private void bindViews() {
        imageView = findViewById(R.id.image);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.title);
        sheetButton = findViewById(R.id.sheet);
        favButton = findViewById(R.id.fav);
        zoomButton = findViewById(R.id.zoom);
        downloadButton = findViewById(R.id.download);
        wallpaperButton = findViewById(R.id.wallpaper);
        shareButton = findViewById(R.id.share);
    }

    /**
     * Order matters: extras come first because the toolbar and favorite icon use title and
     * imageUrl, views are bound before the toolbar is set, and initServicesAndListeners creates
     * favoriteStore and glideRequests, which updateFavoriteIcon and loadImage then use.
     */
    private void setUp() {
        readIntentExtras();
        bindViews();
        setupToolbar();
        initServicesAndListeners();
        updateFavoriteIcon();
        loadImage();

        // ads
        AdHelper.init(this);
        // AdHelper is initialised before the native ad is requested.
        initAds();
    }

    private void initAds() {
        loadNativeBannerAd();
    }

    /**
     * Creates the ad with the unit id from resources and starts loading it; every listener
     * callback except onAdLoaded only logs.
     */
    private void loadNativeBannerAd() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_native_banner_ad_unit));
        nativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e("ads", "Native ad clicked!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.e("ads", "Native ad is loaded and ready to be displayed!");
                // Drops the callback if the ad was already destroyed, leaving the field null, or
                // if it belongs to an instance other than the current one.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateNativeAd(nativeBannerAd);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("ads", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e("ads", "Native ad impression logged!");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("ads", "Native ad finished downloading all assets.");
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }

    /**
     * The null check and reset make repeated calls a no-op.
     */
    private void destroyNativeBannerAd() {
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }
    }

    private void initServicesAndListeners() {
        glideRequests = Glide.with(this);
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The store is opened here and closed in onDestroy, so it is held open for the activity's
        // whole life.
        favoriteStore = FavoriteStore.create(this).open();
        sheetButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private void setupToolbar() {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // The action bar cannot be null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Picks the filled or outlined heart from the stored state, and also sets the heading text to
     * the title followed by " Design".
     */
    private void updateFavoriteIcon() {
        if (favoriteStore.isFavorite(imageUrl)) {
            favButton.setImageResource(R.drawable.ic_favorite_white_48px);
        } else {
            favButton.setImageResource(R.drawable.ic_favorite_border_white_48px);
        }
        titleView.setText(title + " Design");
    }

    /**
     * Works because loadImage fills imageView with setImageBitmap, which wraps the bitmap in a
     * BitmapDrawable.
     */
    private Bitmap getCurrentImageBitmap() {
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    /**
     * Fetches the full image from imageUrl through Glide and applies it with
     * WallpaperManager.setBitmap; any exception from that call dismisses the dialog and shows a
     * retry message.
     */
    public void setWallpaper(final Bitmap currentImageBitmap) {
        progressDialog = ProgressDialog.show(this, "Saving Wallpaper...", "Please Wait...", true);
        Glide.with(this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                try {
                    showToast("Saving Wallpaper... please wait");
                    WallpaperManager wallpaperManager =
                            WallpaperManager.getInstance(ImageDetailsActivity.this);
                    wallpaperManager.setBitmap(resource);
                    showToast("Wallpaper Saved");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showToast("Can't Set Wallpaper, Please Try Later");
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Below Lollipop nothing changes. The translucent flag is cleared and the
     * draws-system-bar-backgrounds flag added because setStatusBarColor has no visible effect
     * without them.
     */
    void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * A missing extra leaves the matching field null.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("image_url");
        title = intent.getStringExtra("title");
    }

    /**
     * The target is a SimpleTarget, not the view, so the bitmap is set on imageView by hand;
     * SOURCE caches the downloaded original rather than the resized result.
     */
    void loadImage() {

        glideRequests
                .load(imageUrl)
                .asBitmap()
                .dontAnimate()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.loading)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Releases any postponed enter transition only now that there is an image
                        // to show.
                        ImageDetailsActivity.this.supportStartPostponedEnterTransition();
                        imageView.setImageBitmap(resource);
                        Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(Palette palette) {
                                // Falls back to the app's primary color when the palette finds no
                                // vibrant swatch.
                                int color = palette.getVibrantColor(ContextCompat.getColor(ImageDetailsActivity.this, R.color.primaryColor));
                                themeColor = color;
                                toolbar.setBackgroundColor(color);
                                setStatusBarColor(color);
                                sheetButton.setBackgroundTintList(ColorStateList.valueOf(color));
                                favButton.setBackgroundTintList(ColorStateList.valueOf(color));
                                zoomButton.setBackgroundTintList(ColorStateList.valueOf(color));
                                downloadButton.setBackgroundTintList(ColorStateList.valueOf(color));
                                wallpaperButton.setBackgroundTintList(ColorStateList.valueOf(color));
                                shareButton.setBackgroundTintList(ColorStateList.valueOf(color));
                                // The options bar appears only after tinting, so the buttons never
                                // show in their default color; the leave paths hide it again.
                                findViewById(R.id.options).setVisibility(View.VISIBLE);
                                ((ImageApp) getApplication()).onImageShown();
                            }
                        });
                    }
                });
    }

    /**
     * Below Lollipop this does nothing.
     */
    void finishAfterTransitionCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        }
    }

    /**
     * Restores the default status bar color and hides the options before leaving so neither shows
     * during the exit.
     */
    @Override
    public void onBackPressed() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.primaryColor));
        finishAfterTransitionCompat();
        hideOptionsView();
        super.onBackPressed();
    }

    /**
     * A tap on the sheet button opens the color picker seeded with the current theme color.
     */
    @Override
    public void onClick(View view) {
        if (view == sheetButton) {
            ColorPickerDialog dialogFragment = new ColorPickerDialog();
            dialogFragment.init(this, themeColor);
            dialogFragment.show(
                    getSupportFragmentManager(), "fm");
        } else if (view == favButton) {
            // Toggles the stored favorite and keeps the heart icon in step with it.
            if (!favoriteStore.isFavorite(imageUrl)) {
                favoriteStore.addFavorite(imageUrl, android.R.attr.type);
                showToast("Added To Favorite");
                favButton.setImageResource(R.drawable.ic_favorite_white_48px);
            } else {
                favoriteStore.removeFavorite(imageUrl);
                showToast("Removed From Favorite");
                favButton.setImageResource(R.drawable.ic_favorite_border_white_48px);
            }
        } else if (view == zoomButton) {
            // Alternates between setZoom(50f) and setZoom(0f), flipping zoomed each time.
            if (!zoomed) {
                imageView.setZoom(50f);
                zoomed = true;
            } else {
                imageView.setZoom(0f);
                zoomed = false;
            }
            showToast("Double Click On Image to Zoom");
        } else if (view == downloadButton) {
            // The network check comes first, so an offline tap never triggers a permission prompt.
            if (AppUtils.isNetworkAvailable(this)) {
                checkStoragePermissionAndDownload();
            } else {
                AppUtils.showMessage(this, "No Internet Available !!!");
            }

        } else if (view == wallpaperButton) {
            if (AppUtils.isNetworkAvailable(this)) {
                // Asks with request code 200 when the permission is missing;
                // onRequestPermissionsResult then calls setWallpaper.
                int permissionCheckResult = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
                if (permissionCheckResult != PERMISSION_GRANTED) {
                    String[] permissionsToRequest = {WRITE_EXTERNAL_STORAGE};
                    showToast("Please ALLOW to Set Wallpaper");
                    ActivityCompat.requestPermissions(this, permissionsToRequest, 200);
                } else {
                    if (getCurrentImageBitmap() != null) {
                        setWallpaper(getCurrentImageBitmap());
                    } else {
                        // With no bitmap shown, any dialog still open is closed and the user is
                        // told to retry.
                        dismissProgressDialog();
                        showToast("Can't Set Wallpaper, Please Try Later");
                    }
                }
            } else {
                AppUtils.showMessage(this, "No Internet Available !!!");
            }

        } else if (view == shareButton) {
            if (AppUtils.isNetworkAvailable(this)) {
                // Asks with request code 100 when the permission is missing;
                // onRequestPermissionsResult then calls shareImage.
                int permissionCheckResult = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
                if (permissionCheckResult != PERMISSION_GRANTED) {
                    String[] permissionsToRequest = {WRITE_EXTERNAL_STORAGE};
                    showToast("Please ALLOW before Share");
                    ActivityCompat.requestPermissions(this, permissionsToRequest, 100);
                } else {
                    shareImage(getCurrentImageBitmap());
                }
            } else {
                AppUtils.showMessage(this, "No Internet Available !!!");
            }

        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);
        setUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Releases the ad views and closes the favorite store opened in initServicesAndListeners.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        destroyNativeBannerAd();
        favoriteStore.close();

        super.onDestroy();
        setStatusBarColor(ContextCompat.getColor(this, R.color.primaryColor));
        finishAfterTransitionCompat();
        hideOptionsView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow resets the status bar color and ends the activity through the
            // transition path.
            case android.R.id.home:
                setStatusBarColor(ContextCompat.getColor(this, R.color.primaryColor));
                finishAfterTransitionCompat();
                hideOptionsView();
                return true;

            // Shares a plain-text store link built from the app's package name; if building or
            // starting the chooser throws, it reports the item as unhandled.
            case R.id.share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                try {
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + AppUtils.getAppPackageName(this));
                    startActivity(Intent.createChooser(intent, "Share To Your Friends ..!!!"));
                    return true;
                } catch (Exception e) {
                    return false;
                }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each request code resumes its action: 300 downloads, 100 shares and 200 sets the wallpaper.
     * It acts only if the first permission is the storage one and was granted; a denial does
     * nothing more.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 300) {
            if (grantResults.length > 0 && permissions[0].equals(WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PERMISSION_GRANTED) {
                    downloadImage(imageUrl);
                }
            }
        } else if (requestCode == 100) {
            if (grantResults.length > 0 && permissions[0].equals(WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PERMISSION_GRANTED) {
                    shareImage(getCurrentImageBitmap());
                }
            }
        } else if (requestCode == 200) {
            if (grantResults.length > 0 && permissions[0].equals(WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PERMISSION_GRANTED) {
                    setWallpaper(getCurrentImageBitmap());
                }
            }
        }
    }

    /**
     * Safe to call with no dialog or a dialog already dismissed.
     */
    void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Undoes the reveal made after the palette runs, so the options bar stays hidden during the
     * exit.
     */
    void hideOptionsView() {
        findViewById(R.id.options).setVisibility(View.GONE);
    }
}
