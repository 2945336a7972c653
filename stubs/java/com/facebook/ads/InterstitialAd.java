/* Stand-in for the Facebook Audience Network ad SDK (an ad service, not rebuilt here): only the
 * members the app calls. It delivers a plain test ad at once, with no network. */
package com.facebook.ads;

import android.content.Context;
import android.widget.Toast;

/** A full-screen ad: the test interstitial is shown as a toast. */
public class InterstitialAd implements Ad {

    private final Context context;
    private boolean loaded = false;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows a toast instead of the SDK's full-screen ad; loadAd above marks the ad loaded at once,
     * with no network or listener.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Toast.makeText(context, "Test Ad: interstitial", Toast.LENGTH_SHORT).show();
        return true;
    }
}
