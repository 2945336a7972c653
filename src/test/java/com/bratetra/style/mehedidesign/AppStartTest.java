/*
 * Checks under Robolectric that the package's launch intent opens the sign-up screen. The test
 * finds the launcher activity class through the package manager instead of naming it, and builds
 * that activity through setup. It waits until the decor view has a width, then asserts the class
 * and the three input fields and writes a screenshot.
 */
package com.bratetra.style.mehedidesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.bratetra.style.mehedidesign.activities.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start: the launcher entry of the app's own package opens the sign-up screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStartTest {

    @Test
    public void launcherOpensTheSignUpScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass fails at once if the launcher entry is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // The width stays zero until layout, so waiting for it means the screenshot captures a
        // drawn window.
        Screens.idleUntil(() -> activity.getWindow().getDecorView().getWidth() > 0);

        assertEquals(AuthActivity.class, activity.getClass());
        assertTrue(activity.findViewById(R.id.input_name) instanceof EditText);
        assertTrue(activity.findViewById(R.id.input_email) instanceof EditText);
        assertTrue(activity.findViewById(R.id.input_password) instanceof EditText);
        Screens.screenshot(activity, "target/start.png");
    }
}
