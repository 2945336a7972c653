/*
 * Robolectric tests of HomeActivity's app list. Each test gets its own fully set-up activity and
 * its RecyclerView. The tests check the row count, the first row's name, the store intent a row
 * tap starts, and that AppListAdapter.addApps appends only the packages it does not skip.
 */
package com.bratetra.style.mehedidesign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratetra.style.mehedidesign.activities.HomeActivity;
import com.bratetra.style.mehedidesign.adapters.AppListAdapter;
import com.bratetra.style.mehedidesign.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test builds its own activity; setup()
     * takes it through create, start and resume so that its views exist for the field below.
     */
    private final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    private final RecyclerView list = activity.findViewById(R.id.rv);

    @Test
    public void listsTheOtherAppsLessTheSkippedOnesAndATapOpensTheStorePage() throws Exception {
        // Rows are laid out only after the adapter is filled and the main looper runs, so the test
        // pumps the looper until a first child exists.
        Screens.idleUntil(() -> list.getChildCount() > 0);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Nail Art Designs", ((TextView) list.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
        list.getChildAt(0).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.bratetra.style.nailart", store.getDataString());
    }

    @Test
    public void addAppsSkipsGovtJobsAndTheInternetPackAndAppends() {
        AppListAdapter adapter = (AppListAdapter) list.getAdapter();
        adapter.addApps(new ArrayList<>(Arrays.asList(
                new AppInfo("Jobs", "com.example.govtjobs.bd", "icons/a.png"),
                new AppInfo("Pack", "com.dot.matrix.internetpack", "icons/b.png"),
                new AppInfo("Pack Pro", "com.dot.matrix.internetpack.pro", "icons/c.png"))));

        // The test expects two of the three new apps to be skipped: the 3 rows already listed plus
        // 1 appended make 4.
        assertEquals(3 + 1, adapter.getItemCount());
    }
}
