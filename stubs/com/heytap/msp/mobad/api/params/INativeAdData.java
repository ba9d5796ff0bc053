// Stand-in for the ad SDK's native ad data (no ad service here).
package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

public interface INativeAdData {
    int CREATIVE_TYPE_TEXT = 1;
    int CREATIVE_TYPE_IMAGE = 3;

    boolean isAdValid();

    int getCreativeType();

    String getTitle();

    String getDesc();

    List<INativeAdFile> getImgFiles();

    INativeAdFile getLogoFile();

    void onAdClick(View view);
}
