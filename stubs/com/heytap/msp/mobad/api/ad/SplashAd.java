// Stand-in for the ad SDK's splash ad (no ad service here): adds a view with the inventory entry's
// title and a skip word to the activity, then dismisses after the entry's seconds or on skip.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.Inventory;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/**
 * Simulates a splash ad: after construction it reports failure when the inventory lacks the
 * position id, or else overlays a full-size title and skip view that is dismissed after the
 * entry's seconds or on skip.
 */
public class SplashAd {
    private final ISplashAdListener listener;
    private final Runnable dismiss = this::dismiss;
    private LinearLayout adView;
    private boolean destroyed;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
        Inventory.post(() -> {
            if (destroyed) {
                return;
            }
            if (!Inventory.has(posId)) {
                listener.onAdFailed(Inventory.NO_AD, Inventory.noAd(posId));
                return;
            }
            adView = new LinearLayout(activity);
            adView.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(activity);
            title.setText(Inventory.get(posId, "title"));
            Button skip = new Button(activity);
            skip.setText("Skip");
            skip.setOnClickListener(v -> dismiss());
            adView.addView(title);
            adView.addView(skip);
            activity.addContentView(adView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
            Inventory.postDelayed(dismiss, Inventory.seconds(posId) * 1000L);
        });
    }

    private void dismiss() {
        if (adView == null) {
            return;
        }
        Inventory.cancel(dismiss);
        ((ViewGroup) adView.getParent()).removeView(adView);
        adView = null;
        listener.onAdDismissed();
    }

    public void destroyAd() {
        destroyed = true;
        Inventory.cancel(dismiss);
    }
}
