package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity: builds the ad dialogs the game's scripts open, and keeps the banner at the
 * bottom of the screen.
 */
public class MainActivity extends Cocos2dxActivity {
    public static MainActivity activity;
    private static BannerAd mBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // A banner left from an earlier instance belongs to that one's window.
        mBannerAd = null;
        NativeOneActivity.Init();
        NativeTempletNormalActivity.Init();
        RewardVideoActivity.Init();
        openBanner();
    }

    /**
     * Shows the banner unless it is already shown.
     */
    public static void openBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerAd == null) {
                    mBannerAd = new BannerAd(activity, Constants.bannerID);
                    activity.addContentView(mBannerAd.getAdView(), new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                    mBannerAd.loadAd();
                }
            }
        });
    }

    public static void destroyBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerAd != null) {
                    mBannerAd.destroyAd();
                    mBannerAd = null;
                }
            }
        });
    }
}
