/* Stand-in for the Facebook Audience Network ad SDK (an ad service, not rebuilt here): only the
 * members the app calls. It delivers a plain test ad at once, with no network. */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The container a native ad is shown in. */
public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
