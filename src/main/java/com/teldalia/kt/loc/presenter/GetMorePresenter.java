/*
 * Supplies a settings-menu view with its entries, upgrade state and an instruction page address
 * for the wearer that LoveSdk reports as current when the presenter is built. Which entries appear
 * and which page is chosen come from FunUtils tests on the wearer's IMEI combined with the Utils
 * build flags. The constructor registers a receiver that asks the IGetMoreView to refresh on an
 * upgrade broadcast and, when a wearer exists, may request tracker info through SocketManager.
 * release() unregisters the receiver and clears context and view, so it must be the last call.
 */
package com.teldalia.kt.loc.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.GetMoreData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.inf.IGetMoreView;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.FunUtils;
import com.teldalia.kt.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GetMorePresenter {

    private Context context;

    /**
     * Reused across calls: getMoreItems clears and refills this same list, so a list returned
     * earlier changes when it is called again.
     */
    private List<GetMoreData> items = new ArrayList<>();

    private SharedPreferences upgradePrefs;
    private boolean needUpgrade;

    /**
     * Read once in the constructor; a later change of LoveSdk's current wearer is not seen here.
     */
    private Wearer wearer;

    private IGetMoreView view;

    public GetMorePresenter(Context context, IGetMoreView view){
        this.context = context;
        this.view = view;
        registerUpgradeReceiver();
        wearer = LoveSdk.getLoveSdk().getCurrentWearer();
        if (wearer != null) {
            checkUpgradeInfo();
        }
    }

    /**
     * Field initializers run before the constructor body, so this receiver is already non-null
     * when the constructor registers it.
     */
    BroadcastReceiver upgradeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.teldalia.kt.upgradewatch".equals(intent.getAction())) {
                view.notifyAdapterUpdate();
            }
        }
    };

    public void registerUpgradeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.upgradewatch");
        context.registerReceiver(upgradeReceiver, filter);
    }

    public List<GetMoreData> getMoreItems(){
        // Without a wearer or its IMEI a fresh empty list is returned and the cached items are
        // left untouched.
        if (wearer != null && wearer.imei != null) {
            items.clear();
            items.add(new GetMoreData(-1, R.string.communicate_setting, R.drawable.ic_more_communicate, R.drawable.jiantou));
            items.add(new GetMoreData(-1, R.string.position_setting, R.drawable.ic_more_position, R.drawable.jiantou));
            // For example, a V118 tracker gets no remind entry, and an X2 supporting watch upgrade
            // gets the phone-upgrade label instead of the watch-upgrade one.
            if (!FunUtils.isV118(wearer.imei)) {
                items.add(new GetMoreData(-1, R.string.remind_setting, R.drawable.ic_more_remind, R.drawable.jiantou));
            }
            items.add(new GetMoreData(-1, R.string.function_setting, R.drawable.ic_more_function, R.drawable.jiantou));
            if (FunUtils.isTrackerSupportDailyPush(wearer.imei)) {
                items.add(new GetMoreData(-1, R.string.setting_dailypush, R.drawable.ic_more_daily_push, R.drawable.jiantou));
            }

            if (FunUtils.isTrackerSupportMagicLamp(wearer.imei) && !Utils.IS_FOREIGN_VERSION) {
                items.add(new GetMoreData(-1, R.string.getmore_shendeng, R.drawable.ic_more_wish, R.drawable.jiantou));
            }
            if (FunUtils.isTrackerSupportUpgradeWatch(wearer.imei)) {
                if (FunUtils.isX2(wearer.imei)) {
                    items.add(new GetMoreData(-1, R.string.phone_upgrade, R.drawable.ic_more_t_update, R.drawable.jiantou));
                } else {
                    items.add(new GetMoreData(-1, R.string.watch_upgrade, R.drawable.ic_more_t_update, R.drawable.jiantou));
                }
            }
            if (!Utils.IS_FOREIGN_VERSION && !Utils.isODM) {
                items.add(new GetMoreData(-1, R.string.getmore_explain, R.drawable.ic_more_shuoming, R.drawable.jiantou));
            }
        } else {
            return new ArrayList<>();
        }
        return items;
    }

    // 没有缓存的升级信息或需要升级时,向手表请求信息
    public void checkUpgradeInfo() {
        // Reads wearer.imei unchecked, so wearer must be non-null; the constructor only calls this
        // in that case.
        if (FunUtils.isTrackerSupportUpgradeWatch(wearer.imei)) {
            upgradePrefs = context.getSharedPreferences("upgrade_watch_info", Context.MODE_PRIVATE);
            // A missing file and a file lacking the needUpgrade key both yield true, so info is
            // requested until a stored false is found.
            if (!upgradePrefs.getAll().isEmpty()) {
                needUpgrade = upgradePrefs.getBoolean("needUpgrade", true);
            } else {
                needUpgrade = true;
            }
            if (needUpgrade) {
                SocketManager.addTrackerInfoGetPkg(wearer.imei);
            }
        }
    }

    public String getInstructionUrl() {
        String url = "http://news.vendor.example/use_instructions.html";
        if (null != wearer) {
            // Tests run in order and the first match wins: a V118 whose generation is below 4 gets
            // the old-devices page, not the V118 one. With no wearer or no match, the general page
            // is kept.
            if (FunUtils.isV118BJ(wearer.imei)) {
                url = "http://news.vendor.example/v118bj_instructions.html";
            } else if (FunUtils.isX2(wearer.imei)) {
                url = "http://news.vendor.example/x2_instructions.html";
            } else if (FunUtils.isT1601(wearer.imei)) {
                url = "http://news.vendor.example/T1601_instructions.html";
            } else if (FunUtils.isT1506(wearer.imei)) {
                url = "http://news.vendor.example/1506_instructions.html";
            } else if (FunUtils.isT1503C(wearer.imei)) {
                url = "http://news.vendor.example/T1503C_instructions.html";
            } else if (FunUtils.getGeneration(wearer.imei) < 4) {
                url = "http://news.vendor.example/old_instructions.html";
            } else if (FunUtils.isV118(wearer.imei)) {
                url = "http://news.vendor.example/v118_instructions.html";
            } else if (FunUtils.isB200(wearer.imei)) {
                url = "http://news.vendor.example/b200_instructions.html";
            } else if (FunUtils.isKT04SE(wearer.imei)) {
                url = "http://news.vendor.example/kt04se_instructions.html";
            } else if (FunUtils.isX2(wearer.imei)) {
                url = "";
            }

        }
        return url;
    }

    public Wearer getWearer(){
        return wearer;
    }

    /**
     * A second call, or checkUpgradeInfo after this, fails on the null context.
     */
    public void release(){
        context.unregisterReceiver(upgradeReceiver);
        context = null;
        view = null;
    }
}
