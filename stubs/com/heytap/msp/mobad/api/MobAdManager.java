// Stand-in for the ad SDK's entry point (no ad service here): init keeps the app id and reports
// through the listener.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private String appId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams initParams) {
        init(context, appId, initParams, null);
    }

    public void init(Context context, String appId, InitParams initParams, IInitListener listener) {
        this.appId = appId;
        if (initParams.debug) {
            Log.d("MobAdManager", "init appId=" + appId);
        }
        if (listener != null) {
            Inventory.post(() -> {
                if (this.appId == null || this.appId.isEmpty()) {
                    listener.onFailed("no app id");
                } else {
                    listener.onSuccess();
                }
            });
        }
    }
}
