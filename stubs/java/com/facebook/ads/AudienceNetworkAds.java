/* Stand-in for the Facebook Audience Network ad SDK (an ad service, not rebuilt here): only the
 * members the app calls. It delivers a plain test ad at once, with no network. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private static boolean initialized = false;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    /**
     * Only sets a flag, whereas the SDK starts its own initialization here.
     */
    public static void initialize(Context context) {
        initialized = true;
    }
}
