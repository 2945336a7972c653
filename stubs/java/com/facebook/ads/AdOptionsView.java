/* Stand-in for the Facebook Audience Network ad SDK (an ad service, not rebuilt here): only the
 * members the app calls. It delivers a plain test ad at once, with no network. */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The ad's choices label. */
public class AdOptionsView extends TextView {

    /**
     * Ignores the ad and layout, whereas the SDK's view shows that ad's AdChoices icon.
     */
    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout layout) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
    }
}
