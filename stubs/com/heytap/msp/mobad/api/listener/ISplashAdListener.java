// Stand-in for the ad SDK's splash listener (no ad service here).
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdShow();

    void onAdShow(String dspName);

    void onAdFailed(String errorMsg);

    void onAdFailed(int code, String msg);

    void onAdClick();

    void onAdDismissed();
}
