/*
 * Holds interstitial ad state shared by all screens for the life of the process. prepareAd creates
 * the InterstitialAd once and loads it whenever it isn't loaded. showAd shows it only when it is
 * ready and then prepares again, and onImageShown counts image views to decide when to call
 * showAd.
 */
package com.bratetra.style.mehedidesign.application;

import android.app.Application;

import com.facebook.ads.InterstitialAd;
import com.bratetra.style.mehedidesign.R;

/**
 * The app's Application: it keeps one interstitial ad ready and shows it on every third image.
 */
public class ImageApp extends Application {

    private static final int IMAGES_PER_AD = 3;

    private InterstitialAd interstitialAd;
    private int imagesShown = 0;

    /**
     * Loads an interstitial unless one is loaded already.
     */
    public void prepareAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_ad_unit));
        }
        if (!interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
    }

    /**
     * Shows the interstitial when it is loaded, then prepares the next.
     */
    public void showAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        prepareAd();
    }

    public void onImageShown() {
        imagesShown++;
        // Counts 3, 6 and 9 call showAd. If no ad is loaded at that moment, the turn shows nothing
        // and only starts a load.
        if (imagesShown % IMAGES_PER_AD == 0) {
            showAd();
        }
    }
}
