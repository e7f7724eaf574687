package com.teldalia.kt.loc;

import android.content.Context;

import com.teldalia.kt.loc.common.Constant;
import com.teldalia.kt.loc.data.Wearer;

/**
 * The app's single entry to its state. The start hands it the application context.
 */
public class LoveSdk {

    private static LoveSdk loveSdk;

    private Context context;

    public static synchronized LoveSdk getLoveSdk() {
        if (loveSdk == null) {
            loveSdk = new LoveSdk();
        }
        return loveSdk;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    // 当前佩戴者,未保存当前 IMEI 时为 null
    public Wearer getCurrentWearer() {
        String imei = context.getSharedPreferences(Constant.Preferences.SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .getString(Constant.Preferences.KEY_CURRENT_IMEI, null);
        return imei != null ? new Wearer(imei) : null;
    }
}
