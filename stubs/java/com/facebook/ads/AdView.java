/* Stand-in for the Facebook Audience Network ad SDK (an ad service, not rebuilt here): only the
 * members the app calls. It delivers a plain test ad at once, with no network. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A banner ad: loadAd shows a plain test banner of the size's height. */
public class AdView extends LinearLayout {

    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    /**
     * Adds a grey test banner at once, with no request or listener callback, whereas the SDK's
     * loadAd fetches an ad over the network.
     */
    public void loadAd() {
        TextView banner = new TextView(getContext());
        banner.setText("Test Ad: banner");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setTextColor(Color.BLACK);
        int height = (int) (adSize.height * getResources().getDisplayMetrics().density);
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void destroy() {
        removeAllViews();
    }
}
