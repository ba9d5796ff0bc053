// Stand-in for the ad SDK's rewarded-video listener (no ad service here).
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String errorMsg);

    void onAdFailed(int code, String msg);

    void onAdClick(long playProgress);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String errorMsg);

    void onVideoPlayClose(long playProgress);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... args);
}
