/*
 * Shows one category as a collapsing header with a banner image over a three-column grid of
 * shuffled items, plus a native banner ad. onCreate reads the intent extras first, because the
 * header needs the title and image and the grid needs the chosen list and the optional
 * notification image. The banner and the grid start hidden. When Glide returns the bitmap, the
 * banner is shown, and on API 21 and up the app bar is circularly revealed, with the grid made
 * visible when the reveal ends. The native ad loads asynchronously and is inflated into its
 * container from the load callback. It is torn down in onDestroy.
 */
package com.bratetra.style.mehedidesign.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.bratetra.style.mehedidesign.adapters.CategoryItemAdapter;
import com.bratetra.style.mehedidesign.ads.AdHelper;
import com.bratetra.style.mehedidesign.application.ImageApp;
import com.bratetra.style.mehedidesign.data.CategoryData;
import com.bratetra.style.mehedidesign.model.Category;
import com.bratetra.style.mehedidesign.utils.AppUtils;
import com.bratetra.style.mehedidesign.utils.ItemType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class CategoryDetailsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBar;
    private ImageView bannerImage;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private CategoryItemAdapter adapter;
    private NativeBannerAd nativeBannerAd;
    private Category categoryModel;
    private ArrayList<String> items = new ArrayList<>();
    private AdView adView;
    private String title;
    private String table;
    private int imageRes;
    private int categoryId = 0;
    private String notificationImage;
    private boolean fromNotification = false;

    /**
     * The reveal is centred on the view's midpoint in parent coordinates. For example, left 0 and
     * right 1080 give x = 540. It grows from radius 0 to the larger of width and height.
     */
    private void revealView(View viewToReveal) {
        Animator revealAnimation = ViewAnimationUtils.createCircularReveal(viewToReveal,
                (viewToReveal.getLeft() + viewToReveal.getRight()) / 2,
                (viewToReveal.getTop() + viewToReveal.getBottom()) / 2,
                0,
                Math.max(viewToReveal.getWidth(), viewToReveal.getHeight()));
        revealAnimation.setDuration(500);
        // The banner is made visible before the animation starts so that the reveal has content to
        // uncover.
        bannerImage.setVisibility(View.VISIBLE);
        revealAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The grid becomes visible only once the reveal has finished.
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
        revealAnimation.start();
    }

    // Ad items span the full row of the three-column grid
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // The adapter field must already be set when this runs. setupRecyclerView assigns it
            // before attaching the layout manager and adapter, so that holds. Normal items take
            // one span each, so three fit in a row.
            int itemType = adapter.getItemViewType(position);
            if (itemType == ItemType.ADS_ITEM.ordinal()) {
                return 3;
            }
            return 1;
        }
    };

    /**
     * Any view registered earlier is unregistered first, so the ad is bound to only the freshly
     * inflated layout.
     */
    private void showNativeAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();

        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The layout is inflated with attachToRoot set to false and then added by hand, so the
        // container's layout params apply without attaching twice.
        LinearLayout nativeAdView = (LinearLayout) inflater.inflate(R.layout.fb_native_banner_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // The options container is cleared so that repeated binds do not stack several
        // AdOptionsView instances.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button respond to ad clicks. The icon is passed
        // separately as the ad's icon view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * When called from onCreate, the parameter is the same list as the field. The shuffle runs
     * before the insertion, so a notification image always lands at position 0 and the rest come
     * in random order.
     */
    private void setupRecyclerView(ArrayList<String> items) {
        gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        Collections.shuffle(this.items);

        // A null or blank notification image is not added.
        if(notificationImage != null && !notificationImage.trim().equalsIgnoreCase("")){
            this.items.add(0, notificationImage);
        }

        adapter = new CategoryItemAdapter(this, items, this.title, Glide.with(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each listener callback logs its event. Only a successful load leads to the ad being
     * displayed.
     */
    private void loadNativeBannerAd() {
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_native_banner_ad_unit));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("ads", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("ads", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.e("ads", "Native ad is loaded and ready to be displayed!");
                // This drops stale callbacks: either the ad was already destroyed (the field is
                // null) or a newer instance has replaced it.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                showNativeAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e("ads", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e("ads", "Native ad impression logged!");
            }
        });

        // Initiate a request to load an ad.
        nativeBannerAd.loadAd();
    }

    /**
     * Nulling the field makes a late onAdLoaded return early and lets a second call do nothing.
     */
    private void destroyNativeBannerAd() {
        // Destroy native banner ad
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }
    }

    private void setupHeader() {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both views stay GONE until the bitmap is ready, so the grid does not appear under an
        // empty header.
        bannerImage.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // The resource id is loaded as a bitmap without Glide's fade, so the circular reveal is
        // the only transition.
        Glide.with(this).load(imageRes).asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bannerImage.setImageBitmap(resource);
                // The reveal runs only on API 21 and up. Below that, the banner is simply made
                // visible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bannerImage.post(new Runnable() {
                        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void run() {
                            revealView(appBar);
                        }
                    });
                } else {
                    bannerImage.setVisibility(View.VISIBLE);
                }
            }
        });
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.white));
        // The scroll range is read once, on the first callback. The bar counts as fully collapsed
        // when the range plus the offset is 0; for example, a range of 400 with an offset of -400.
        // The collapsed flag means the else branch runs only once, on the first offset after
        // leaving the collapsed state.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            int totalScrollRange = -1;
            boolean collapsed = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }

                if (totalScrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(title);
                    collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.white));
                    collapsed = true;
                } else if (collapsed) {
                    collapsingToolbar.setTitle(title);
                    collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.white));
                    collapsed = false;
                }
            }
        });
    }

    /**
     * The views must be looked up before setupHeader, which uses all five.
     */
    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        appBar = findViewById(R.id.appbar);
        bannerImage = findViewById(R.id.banner);
        recyclerView = findViewById(R.id.rv);
        setupHeader();
    }

    /**
     * Missing extras fall back to id 1 (list 1) and image -1. Ids 20 and 21 share list 21. Any id
     * outside the cases, such as 24, leaves items as the empty list it started with. Lists 9 and
     * 25 are the only ones built with a Context.
     */
    private void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        table = getIntent().getStringExtra("table");
        imageRes = getIntent().getIntExtra("image", -1);
        categoryId = getIntent().getIntExtra("id", 1);
        notificationImage = getIntent().getStringExtra("noti_img");
        fromNotification = getIntent().getBooleanExtra("notification", false);
        categoryModel = new Category(title, imageRes, categoryId, table, false);

        switch (categoryId) {
            case 1:
                items = CategoryData.getCategoryList1();
                break;

            case 2:
                items = CategoryData.getCategoryList2();
                break;

            case 3:
                items = CategoryData.getCategoryList3();
                break;

            case 4:
                items = CategoryData.getCategoryList4();
                break;

            case 5:
                items = CategoryData.getCategoryList5();
                break;

            case 6:
                items = CategoryData.getCategoryList6();
                break;

            case 7:
                items = CategoryData.getCategoryList7();
                break;

            case 8:
                items = CategoryData.getCategoryList8();
                break;

            case 9:
                items = CategoryData.getCategoryList9(this);
                break;

            case 10:
                items = CategoryData.getCategoryList10();
                break;

            case 11:
                items = CategoryData.getCategoryList11();
                break;

            case 12:
                items = CategoryData.getCategoryList12();
                break;

            case 13:
                items = CategoryData.getCategoryList13();
                break;

            case 14:
                items = CategoryData.getCategoryList14();
                break;

            case 15:
                items = CategoryData.getCategoryList15();
                break;

            case 16:
                items = CategoryData.getCategoryList16();
                break;

            case 17:
                items = CategoryData.getCategoryList17();
                break;

            case 18:
                items = CategoryData.getCategoryList18();
                break;

            case 19:
                items = CategoryData.getCategoryList19();
                break;

            case 20:
            case 21:
                items = CategoryData.getCategoryList21();
                break;

            case 22:
                items = CategoryData.getCategoryList22();
                break;

            case 23:
                items = CategoryData.getCategoryList23();
                break;

            case 25:
                items = CategoryData.getCategoryList25(this);
                break;
        }
    }

    public void loadAds() {
        loadNativeBannerAd();
    }

    /**
     * Back always starts HomeActivity and closes this screen, whatever screen opened it. The
     * toolbar's up button also routes here.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(CategoryDetailsActivity.this, HomeActivity.class));
        finish();
        super.onBackPressed();
    }

    /**
     * The order matters: the extras fill title, image and items; bindViews uses the title and
     * image; and setupRecyclerView uses the items.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);
        readIntentExtras();
        bindViews();
        setupRecyclerView(items);
        loadAds();
        AdHelper.init(this);

        ImageApp app = (ImageApp) getApplication();
        app.prepareAd();

        if(fromNotification){
            // nextInt(3) returns 0, 1 or 2, so an opening from a notification shows the prepared
            // ad on roughly one launch in three.
            if(new Random().nextInt(3) == 2){
                app.showAd();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        // The native ad is released before super.onDestroy() so that its view registration does
        // not outlive the activity.
        destroyNativeBannerAd();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            // Shares a store listing address built from the app's package name through a chooser.
            // Any exception while building or starting the chooser makes the handler return false.
            case R.id.share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                try {
                    String text = "https://play.google.com/store/apps/details?id=" + AppUtils.getAppPackageName(this);
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    startActivity(Intent.createChooser(intent, "Share To Your Friends ..!!!"));
                    return true;
                } catch (Exception e) {
                    return false;
                }
        }
        return super.onOptionsItemSelected(item);
    }

}
