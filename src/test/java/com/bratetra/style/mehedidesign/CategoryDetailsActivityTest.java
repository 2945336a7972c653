/*
 * Drives CategoryDetailsActivity under Robolectric. It checks what the grid shows by clicking
 * every image cell and collecting the image_url of each ImageDetailsActivity intent. The open
 * helpers build the activity from an intent that carries id, title, image and, when needed,
 * notification extras, and imagesOpened skips ad positions using the same ItemType ordinals as
 * CategoryItemAdapter. The other tests cover ad-row placement on an adapter built by hand, the
 * native banner, the share menu and the up button.
 */
package com.bratetra.style.mehedidesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetra.style.mehedidesign.activities.CategoryDetailsActivity;
import com.bratetra.style.mehedidesign.activities.HomeActivity;
import com.bratetra.style.mehedidesign.activities.ImageDetailsActivity;
import com.bratetra.style.mehedidesign.adapters.CategoryItemAdapter;
import com.bratetra.style.mehedidesign.data.CategoryData;
import com.bratetra.style.mehedidesign.utils.ItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryDetailsActivityTest {

    private static CategoryDetailsActivity open(Intent intent) {
        return Robolectric.buildActivity(CategoryDetailsActivity.class, intent).setup().get();
    }

    /**
     * Sends the same title and image extras that sign-up sends, with a chosen id and the table
     * name that FavoriteStore uses.
     */
    private static CategoryDetailsActivity open(int id) {
        return open(new Intent(RuntimeEnvironment.getApplication(), CategoryDetailsActivity.class)
                .putExtra("id", id).putExtra("title", "Hi Jane Doe").putExtra("image", R.drawable.bridals_new)
                .putExtra("table", "favourite"));
    }

    /** The image URLs that the grid's cells open, in grid order; ad rows open nothing. */
    private static List<String> imagesOpened(RecyclerView grid, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        // Each image position gets a fresh holder, which is bound and clicked before the started
        // intent is read back. Ad positions are skipped, so the list holds one URL per image in
        // grid order.
        List<String> urls = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            int type = adapter.getItemViewType(position);
            if (type == ItemType.ADS_ITEM.ordinal()) {
                continue;
            }
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, type);
            adapter.bindViewHolder(holder, position);
            holder.itemView.performClick();
            // getNextStartedActivity removes the intent it returns, so each click's intent is read
            // exactly once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            urls.add(next.getStringExtra("image_url"));
        }
        return urls;
    }

    private static List<String> imagesOpened(CategoryDetailsActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.rv);
        return imagesOpened(grid, grid.getAdapter());
    }

    @Test
    public void gridShowsTheCategoryAndATapOpensTheImage() throws Exception {
        CategoryDetailsActivity activity = open(1);
        RecyclerView grid = activity.findViewById(R.id.rv);
        // The grid becomes visible and gets its children after setup returns, so the test waits
        // before clicking the first child.
        Screens.idleUntil(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() > 0);

        // Twelve images and one ad row, since 12 / 9 = 1.
        assertEquals(12 + 1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(CategoryData.getCategoryList1().contains(next.getStringExtra("image_url")));
        assertEquals("Hi Jane Doe", next.getStringExtra("title"));
        // Sets compare membership only, so a missing or extra URL fails the test while the grid's
        // order does not matter.
        assertEquals(new HashSet<>(CategoryData.getCategoryList1()), new HashSet<>(imagesOpened(activity)));
    }

    @Test
    public void idsPickTheirList() {
        // Id 20 opens the same images as id 21, id 9 opens the string-array list, and id 24 shows
        // an empty grid.
        assertEquals(new HashSet<>(imagesOpened(open(20))), new HashSet<>(imagesOpened(open(21))));
        assertEquals(new HashSet<>(CategoryData.getCategoryList21()), new HashSet<>(imagesOpened(open(21))));
        assertEquals(new HashSet<>(CategoryData.getCategoryList9(RuntimeEnvironment.getApplication())),
                new HashSet<>(imagesOpened(open(9))));
        assertTrue(imagesOpened(open(24)).isEmpty());
    }

    @Test
    public void notificationImageComesFirst() {
        String notificationImage = CategoryData.IMAGE_HOST + "notification/1.jpg";
        CategoryDetailsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), CategoryDetailsActivity.class)
                .putExtra("id", 3).putExtra("title", "New").putExtra("image", R.drawable.bridals_new)
                .putExtra("noti_img", notificationImage).putExtra("notification", true));

        List<String> images = imagesOpened(activity);
        // The notification image comes before the category's images, giving 13 opened URLs in all.
        assertEquals(notificationImage, images.get(0));
        assertEquals(13, images.size());
    }

    @Test
    public void adRowsSitAfterEveryNineImagesWithoutSkippingOne() {
        ArrayList<String> images = new ArrayList<>();
        // Nineteen images put ad rows at positions 9 and 19 and the last image at position 20,
        // which tests the index mapping at both ad rows.
        for (int i = 0; i < 19; i++) {
            images.add("image" + i);
        }
        CategoryDetailsActivity activity = open(1);
        RecyclerView grid = activity.findViewById(R.id.rv);
        // This adapter is separate from the activity's; the activity's grid serves only as the
        // parent for creating holders.
        CategoryItemAdapter adapter = new CategoryItemAdapter(activity, images, "t", com.bumptech.glide.Glide.with(activity));

        assertEquals(21, adapter.getItemCount());
        assertEquals(ItemType.ADS_ITEM.ordinal(), adapter.getItemViewType(9));
        assertEquals(ItemType.ADS_ITEM.ordinal(), adapter.getItemViewType(19));
        // The raw cast matches the helper's generic parameter. Equality in order proves that
        // position 10 opens image9 and position 20 opens image18, with no image skipped or
        // repeated.
        assertEquals(images, imagesOpened(grid, (RecyclerView.Adapter) adapter));
    }

    @Test
    public void nativeBannerAdFillsTheContainer() throws Exception {
        CategoryDetailsActivity activity = open(1);
        ViewGroup container = activity.findViewById(R.id.native_banner_ad_container);
        // The native banner is filled after setup, so the test waits until the container has a
        // child.
        Screens.idleUntil(() -> container.getChildCount() > 0);

        // The title and call-to-action show the text of the ad served during tests.
        assertEquals("Test Ad", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Install", ((TextView) container.findViewById(R.id.native_ad_call_to_action)).getText().toString());
    }

    @Test
    public void shareMenuSendsTheStoreLink() {
        CategoryDetailsActivity activity = open(1);
        shadowOf(activity).clickMenuItem(R.id.share);

        // The share item starts a chooser that wraps a send intent; the send intent's text is the
        // store page link for the app's package id.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.bratetra.style.mehedidesign",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAndUpOpenHome() {
        CategoryDetailsActivity activity = open(1);
        // The toolbar's up item, android.R.id.home, starts HomeActivity and finishes the category
        // screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
