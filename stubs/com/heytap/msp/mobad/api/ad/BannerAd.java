// Stand-in for the ad SDK's banner (no ad service here): its view shows the inventory entry's title.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.Inventory;

public class BannerAd {
    private final String posId;
    private final TextView adView;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        adView = new TextView(activity);
    }

    public TextView getAdView() {
        return adView;
    }

    public void loadAd() {
        Inventory.post(() -> {
            if (Inventory.has(posId)) {
                adView.setText(Inventory.get(posId, "title"));
            } else {
                Log.e("BannerAd", Inventory.noAd(posId));
            }
        });
    }

    public void destroyAd() {
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
