/*
 * Starts the ad SDK once per process; the isInitialized check makes repeated calls from several
 * screens do nothing.
 */
package com.bratetra.style.mehedidesign.ads;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public class AdHelper {

    /**
     * Starts the ad SDK; the screens call it before they load their ads.
     */
    public static void init(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }
    }
}
