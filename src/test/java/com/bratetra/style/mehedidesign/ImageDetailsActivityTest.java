/*
 * Drives ImageDetailsActivity in Robolectric against a local HTTP server that returns one
 * solid-colour PNG for any path. Each test opens the activity with image_url and title extras and
 * waits for the options bar, then checks one behaviour. The behaviours are the Palette tint, a
 * favourite kept across a reopen, zooming, a permission-gated download, the offline dialog, the
 * wallpaper, sharing and the colour picker. A new server on a new port is started before every
 * test and stopped after it.
 */
package com.bratetra.style.mehedidesign;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bratetra.style.mehedidesign.activities.ImageDetailsActivity;
import com.bratetra.style.mehedidesign.database.FavoriteStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/** Palette reads real pixels, so this screen runs in the native graphics mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ImageDetailsActivityTest {

    /**
     * Opaque ARGB fill of the whole served image. Its red byte 0xE9 = 233 and green byte 0x1E = 30
     * are what the tint bounds (red > 200, green < 80) rest on, and the wallpaper pixel must equal
     * it exactly.
     */
    private static final int IMAGE_COLOR = 0xFFE91E63;

    /**
     * Robolectric's application for this test; system services and activities started outside the
     * activity are read through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String imageUrl;

    @Before
    public void serveImage() throws Exception {
        Bitmap image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        image.eraseColor(IMAGE_COLOR);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the OS pick a free loopback port, so tests never clash on a fixed one; a
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The length must be sent before the body and must match the bytes written, here
            // png.size().
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                png.writeTo(body);
            }
        });
        server.start();
        // The context at / answers every path, so this path matters only to the activity, which
        // receives it as image_url; the bytes are PNG whatever the .jpg name says.
        imageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/category1/rose.jpg";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private ActivityController<ImageDetailsActivity> open() throws Exception {
        ActivityController<ImageDetailsActivity> controller = Robolectric.buildActivity(ImageDetailsActivity.class,
                new Intent(app, ImageDetailsActivity.class).putExtra("image_url", imageUrl).putExtra("title", "Rose")).setup();
        View options = controller.get().findViewById(R.id.options);
        // The tests read the image and its tint straight after this, so they rely on the options
        // bar becoming visible only once loading has finished.
        Screens.idleUntil(() -> options.getVisibility() == View.VISIBLE);
        return controller;
    }

    /** The action buttons; the toolbar's share menu item has the id share too. */
    private static View button(ImageDetailsActivity activity, int id) {
        return activity.findViewById(R.id.options).findViewById(id);
    }

    private static int toolbarColor(ImageDetailsActivity activity) {
        // The cast assumes the toolbar background is a plain ColorDrawable; any other drawable
        // fails with ClassCastException.
        return ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    private static String dialogMessage() {
        // android.R.id.message is the text view an AlertDialog shows its message in.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void imageShowsAndItsColourTintsTheBars() throws Exception {
        ImageDetailsActivity activity = open().get();

        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.image)).getDrawable());
        int color = toolbarColor(activity);
        // Differing from the theme's primary colour shows that the tint came from the image.
        assertNotEquals(ContextCompat.getColor(activity, R.color.primaryColor), color);
        assertTrue(Color.red(color) > 200 && Color.green(color) < 80);
        assertEquals(color, activity.getWindow().getStatusBarColor());
        assertEquals(color, activity.findViewById(R.id.download).getBackgroundTintList().getDefaultColor());
        assertEquals("Rose Design", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.options).getVisibility());
    }

    @Test
    public void favouriteIsStoredAndShownAcrossAReopen() throws Exception {
        ActivityController<ImageDetailsActivity> first = open();
        button(first.get(), R.id.fav).performClick();
        // Destroying the first activity means the second one must read the favourite back from
        // storage.
        first.pause().stop().destroy();

        ImageDetailsActivity again = open().get();
        android.widget.ImageView fav = again.findViewById(R.id.fav);
        // getCreatedFromResId tells which drawable resource the button shows; the filled heart
        // marks a favourite.
        assertEquals(R.drawable.ic_favorite_white_48px, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        assertEquals(R.drawable.ic_favorite_border_white_48px, shadowOf(fav.getDrawable()).getCreatedFromResId());
        // A fresh FavoriteStore handle confirms that the second click removed the URL from
        // storage, not just swapped the icon.
        assertTrue(!FavoriteStore.create(app).open().isFavorite(imageUrl));
    }

    @Test
    public void zoomButtonZoomsInAndBack() throws Exception {
        ImageDetailsActivity activity = open().get();
        android.widget.ImageView image = activity.findViewById(R.id.image);
        // Index 0 of a Matrix's nine values is the x scale, so comparing it measures the zoom.
        float[] fit = new float[9];
        float[] zoomed = new float[9];
        image.getImageMatrix().getValues(fit);

        button(activity, R.id.zoom).performClick();
        image.getImageMatrix().getValues(zoomed);
        assertTrue(zoomed[0] > fit[0] * 2);

        button(activity, R.id.zoom).performClick();
        image.getImageMatrix().getValues(zoomed);
        assertEquals(fit[0], zoomed[0], 0.001f);
        long t = android.os.SystemClock.uptimeMillis();
        // Two taps 100 ms apart at (100, 100), each held 50 ms, fall inside the platform's
        // double-tap timeout, so they arrive as a double tap.
        for (long at : new long[]{t, t + 100}) {
            image.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
            image.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        image.getImageMatrix().getValues(zoomed);
        assertTrue("a double tap zooms in", zoomed[0] > fit[0] * 2);
    }

    @Test
    public void downloadAsksForStorageThenEnqueuesTheImage() throws Exception {
        ImageDetailsActivity activity = open().get();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);

        button(activity, R.id.download).performClick();
        // The first click only asks for storage, under request code 300, and enqueues nothing yet.
        assertEquals(300, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, shadowOf(downloads).getRequestCount());

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer the permission request itself, so the test grants the
        // permission and then delivers the result by hand.
        activity.onRequestPermissionsResult(300, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PERMISSION_GRANTED});
        assertEquals(1, shadowOf(downloads).getRequestCount());
        Cursor enqueued = downloads.query(new DownloadManager.Query());
        assertTrue(enqueued.moveToFirst());
        assertEquals(imageUrl, enqueued.getString(enqueued.getColumnIndex(DownloadManager.COLUMN_URI)));
    }

    @Test
    public void withoutANetworkEachActionSaysSoAndDoesNothing() throws Exception {
        ImageDetailsActivity activity = open().get();
        // Clearing the active network makes connectivity checks find no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Granting storage first keeps a permission request from being what stops an action, so
        // only the missing network can block it.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);

        for (int button : new int[]{R.id.download, R.id.wallpaper, R.id.share}) {
            button(activity, button).performClick();
            assertEquals("No Internet Available !!!", dialogMessage());
        }
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wallpaperIsSetFromTheImage() throws Exception {
        ImageDetailsActivity activity = open().get();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);

        button(activity, R.id.wallpaper).performClick();
        // The wallpaper is set asynchronously, so the test waits until the system wallpaper bitmap
        // appears.
        Screens.idleUntil(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // The served image is a single colour, so any pixel, here (1, 1), must read back as
        // IMAGE_COLOR.
        assertEquals(IMAGE_COLOR, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(1, 1));
    }

    @Test
    public void shareOpensAChooserWithTheImage() throws Exception {
        ImageDetailsActivity activity = open().get();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);

        button(activity, R.id.share).performClick();
        // A one-slot array lets the lambda keep the intent, because getNextStartedActivity removes
        // it from the queue and a lambda can capture only effectively final locals.
        Intent[] chooser = new Intent[1];
        Screens.idleUntil(() -> (chooser[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void colourPickerOpensAtTheScreensColour() throws Exception {
        ImageDetailsActivity activity = open().get();

        button(activity, R.id.sheet).performClick();
        // The picker appears asynchronously, so the test waits for a dialog.
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        String hex = ((TextView) picker.findViewById(R.id.hex_code)).getText().toString();
        // The expected text drops the alpha byte and prints six upper-case hex digits; a toolbar
        // colour of 0xFF12AB34 gives #12AB34.
        assertEquals(String.format("#%06X", toolbarColor(activity) & 0xFFFFFF), hex);
    }
}
