// Stand-in for the ad SDK's template ad (no ad service here): a load hands one ad view that shows
// the inventory entry; its close word reports onAdClose, a tap on it onAdClick.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.Inventory;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.Collections;

public class NativeTempletAd {
    private final Context context;
    private final String posId;
    private final INativeTempletAdListener listener;

    /**
     * The size is ignored in this stub, unlike the SDK's template ad, which uses it for the width
     * and height of the view it renders.
     */
    public NativeTempletAd(Context context, String posId, NativeAdSize size, INativeTempletAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        Inventory.post(() -> {
            if (Inventory.has(posId)) {
                listener.onAdSuccess(Collections.singletonList(new AdView()));
            } else {
                listener.onAdFailed(new NativeAdError(Inventory.NO_AD, Inventory.noAd(posId)));
            }
        });
    }

    private class AdView implements INativeTempletAdView {
        private final LinearLayout view = new LinearLayout(context);

        AdView() {
            view.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setText(Inventory.get(posId, "title"));
            TextView desc = new TextView(context);
            desc.setText(Inventory.get(posId, "desc"));
            Button close = new Button(context);
            close.setText("Close");
            close.setOnClickListener(v -> listener.onAdClose(this));
            view.addView(title);
            view.addView(desc);
            view.addView(close);
            view.setOnClickListener(v -> listener.onAdClick(this));
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void render() {
            Inventory.post(() -> listener.onRenderSuccess(this));
        }

        @Override
        public void destroy() {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
