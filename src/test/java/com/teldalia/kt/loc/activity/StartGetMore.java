package com.teldalia.kt.loc.activity;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, hosted by Robolectric (not a test: surefire runs it only when named):
 * `mvn -q test -Dtest=StartGetMore -Dimei=IMEI` saves IMEI as the current wearer's, when given,
 * starts GetMoreActivity and prints the titles of the rows that it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGetMore {

    @Test
    public void start() throws InterruptedException {
        String imei = System.getProperty("imei");
        if (imei != null && !imei.isEmpty()) {
            RuntimeEnvironment.getApplication()
                    .getSharedPreferences(Constant.Preferences.SHARED_PREFERENCES, Context.MODE_PRIVATE)
                    .edit().putString(Constant.Preferences.KEY_CURRENT_IMEI, imei).commit();
        }
        ListView list = Robolectric.buildActivity(GetMoreActivity.class).setup().get().findViewById(R.id.lv_more);
        System.out.println("Rows for " + imei + ":");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title);
            System.out.println("  " + title.getText());
        }
        // lets the long socket write what the screen sent
        Thread.sleep(1000);
    }
}
