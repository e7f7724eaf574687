/*
 * Runs GetMoreActivity under Robolectric for IMEIs of several models. It checks the rows the
 * screen shows, the package it sends over the long socket, its refresh on the upgrade broadcast,
 * and the page the instructions row opens. Each test saves the current IMEI in shared preferences
 * before starting the screen, because the activity reads the wearer when it is created.
 * PackageServer.listen in setUp provides the socket's other end and clears packages left by
 * earlier tests. The Utils flags are static and shared, so a test that changes them restores them
 * in finally.
 */
package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalia.kt.loc.PackageServer;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.Constant;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.video.RtcConstants;
import com.teldalia.kt.utils.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetMoreActivityTest {

    /**
     * The first 8 digits pick the model in FunUtils. UNKNOWN's prefix is in no table, so it falls
     * back to generation 4.
     */
    static final String B200 = "862000001234567";
    static final String X2 = "860200001234567";
    static final String V118 = "861180001234567";
    static final String V118BJ = "861181001234567";
    static final String T1506 = "861506001234567";
    static final String KT03 = "860300001234567";
    static final String UNKNOWN = "359999001234567";

    @Before
    public void setUp() throws Exception {
        PackageServer.listen();
    }

    /**
     * commit() writes synchronously, so the activity created next reads this IMEI. Putting null
     * removes the key, which leaves no wearer.
     */
    private static void saveCurrentImei(String imei) {
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(Constant.Preferences.SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(Constant.Preferences.KEY_CURRENT_IMEI, imei).commit();
    }

    private static ActivityController<GetMoreActivity> start(String imei) {
        saveCurrentImei(imei);
        // setup() drives create, start, resume and visible, so onCreate has filled the list before
        // it is read.
        return Robolectric.buildActivity(GetMoreActivity.class).setup();
    }

    private static List<String> titles(String imei) {
        ListView list = start(imei).get().findViewById(R.id.lv_more);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Asks the adapter for each row view instead of reading the ListView's children, so
            // every row is read whatever the list's height.
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    private static String instructionUrl(String imei) {
        GetMoreActivity activity = start(imei).get();
        ListView list = activity.findViewById(R.id.lv_more);
        // The instructions row is expected last. If the click starts nothing,
        // getNextStartedActivity returns null and the test fails.
        int last = list.getAdapter().getCount() - 1;
        // Reaches the listener set in onCreate, which matches the row by its title and ignores the
        // position.
        list.performItemClick(null, last, last);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void showsTheCurrentWearersRows() {
        // B200 is generation 5 and not a V118, so every feature row shows. With no saved IMEI the
        // list is empty.
        assertEquals(Arrays.asList("Communication settings", "Location settings", "Reminder settings",
                "Function settings", "Daily push", "Magic lamp", "Watch upgrade", "Instructions"), titles(B200));
        assertEquals(Arrays.asList(), titles(null));
    }

    @Test
    public void modelAndFlavorRulesShapeTheRows() {
        // V118 drops Reminder settings, Magic lamp and Watch upgrade. X2 shows a Phone upgrade
        // row. T1506, at generation 3, loses Daily push and every row after it except
        // Instructions.
        assertEquals(Arrays.asList("Communication settings", "Location settings", "Function settings",
                "Daily push", "Instructions"), titles(V118));
        assertTrue(titles(X2).contains("Phone upgrade"));
        assertEquals(Arrays.asList("Communication settings", "Location settings", "Reminder settings",
                "Function settings", "Instructions"), titles(T1506));
        try {
            // For the same B200, the foreign flavor removes both Magic lamp and Instructions.
            Utils.IS_FOREIGN_VERSION = true;
            assertEquals(Arrays.asList("Communication settings", "Location settings", "Reminder settings",
                    "Function settings", "Daily push", "Watch upgrade"), titles(B200));
            Utils.IS_FOREIGN_VERSION = false;
            // An ODM flavor hides Instructions as well.
            Utils.isODM = true;
            assertFalse(titles(B200).contains("Instructions"));
        } finally {
            // Reset in finally, because the flags are static and would otherwise leak into later
            // tests.
            Utils.IS_FOREIGN_VERSION = false;
            Utils.isODM = false;
        }
    }

    @Test
    public void opensAnUpgradeModelAsksTheWatchForItsInfo() throws Exception {
        // Opening B200, a model with watch upgrade, sends G_TRACKER_INFO aimed at that tracker's
        // IMEI.
        start(B200);
        JSONObject pkg = PackageServer.next();
        assertEquals(SocketManager.TRACKER_INFO_GET, pkg.getString(SocketManager.ATTR_CMD));
        assertEquals(RtcConstants.TRACKER, pkg.getString(RtcConstants.ATTR_TARGET_TYPE));
        assertEquals(B200, pkg.getString(RtcConstants.ATTR_TARGET_KEY));

        // cached info that needs no upgrade, or a model without upgrade: nothing is asked
        RuntimeEnvironment.getApplication().getSharedPreferences("upgrade_watch_info", Context.MODE_PRIVATE)
                .edit().putBoolean("needUpgrade", false).commit();
        // Neither start may send a package. The marker queued next must be the very next package
        // to arrive, which proves that none came between.
        start(B200);
        start(UNKNOWN);
        SocketManager.addTrackerInfoGetPkg("marker");
        assertEquals("marker", PackageServer.next().getString(RtcConstants.ATTR_TARGET_KEY));
    }

    @Test
    public void upgradeBroadcastRefreshesUntilTheScreenCloses() {
        ActivityController<GetMoreActivity> controller = start(B200);
        ListView list = controller.get().findViewById(R.id.lv_more);
        // An array, so the anonymous observer can increment the count.
        int[] refreshes = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        // Only the upgrade action refreshes and the other action is ignored, so exactly one change
        // is counted.
        app.sendBroadcast(new Intent("com.teldalia.kt.upgradewatch"));
        app.sendBroadcast(new Intent("com.teldalia.kt.other"));
        // Broadcasts are delivered on the main looper, which Robolectric runs only when it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refreshes[0]);

        // After destroy the receiver must be gone, so the count stays at 1.
        controller.pause().stop().destroy();
        app.sendBroadcast(new Intent("com.teldalia.kt.upgradewatch"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refreshes[0]);
    }

    @Test
    public void instructionsRowOpensTheModelsInstructions() {
        assertEquals("http://news.vendor.example/b200_instructions.html", instructionUrl(B200));
        // the first rule that holds wins
        assertEquals("http://news.vendor.example/v118bj_instructions.html", instructionUrl(V118BJ));
        assertEquals("http://news.vendor.example/v118_instructions.html", instructionUrl(V118));
        assertEquals("http://news.vendor.example/1506_instructions.html", instructionUrl(T1506));
        // KT03 and the unlisted IMEI have no page of their own, and each gets a different fallback
        // page.
        assertEquals("http://news.vendor.example/old_instructions.html", instructionUrl(KT03));
        assertEquals("http://news.vendor.example/use_instructions.html", instructionUrl(UNKNOWN));
    }
}
