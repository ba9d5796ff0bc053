// Stand-in for the ad SDK's native ad (no ad service here): a load hands one ad built from the
// inventory entry, or an error when the id has none.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.Inventory;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    private final String posId;
    private INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        Inventory.post(() -> {
            if (listener == null) {
                return;
            }
            if (Inventory.has(posId)) {
                listener.onAdSuccess(Collections.singletonList(new AdData()));
            } else {
                listener.onAdFailed(new NativeAdError(Inventory.NO_AD, Inventory.noAd(posId)));
            }
        });
    }

    public void destroyAd() {
        listener = null;
    }

    private class AdData implements INativeAdData {
        private final String title = Inventory.get(posId, "title");
        private final String desc = Inventory.get(posId, "desc");
        private final String img = Inventory.get(posId, "img");
        private final String logo = Inventory.get(posId, "logo");

        @Override
        public boolean isAdValid() {
            return listener != null;
        }

        @Override
        public int getCreativeType() {
            return img != null ? CREATIVE_TYPE_IMAGE : CREATIVE_TYPE_TEXT;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return img != null ? Collections.<INativeAdFile>singletonList(() -> img) : null;
        }

        @Override
        public INativeAdFile getLogoFile() {
            return logo != null ? () -> logo : null;
        }

        @Override
        public void onAdClick(View view) {
            Log.d("NativeAd", "click on " + posId);
        }
    }
}
