/*
 * Checks ImageApp's interstitial pacing: after prepareAd, every third onImageShown shows the ad,
 * which the stub SDK shows as a toast.
 */
package com.bratetra.style.mehedidesign;

import static org.junit.Assert.assertEquals;

import com.bratetra.style.mehedidesign.application.ImageApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageAppTest {

    @Test
    public void interstitialShowsOnEveryThirdImage() {
        ImageApp app = (ImageApp) RuntimeEnvironment.getApplication();
        app.prepareAd();

        app.onImageShown();
        app.onImageShown();
        assertEquals(0, ShadowToast.shownToastCount());
        // Calls one and two show nothing and the third shows the ad. The second toast by the sixth
        // call needs the ad loaded again, since the stub clears its loaded flag on show.
        app.onImageShown();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Test Ad: interstitial", ShadowToast.getTextOfLatestToast());
        app.onImageShown();
        app.onImageShown();
        app.onImageShown();
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
