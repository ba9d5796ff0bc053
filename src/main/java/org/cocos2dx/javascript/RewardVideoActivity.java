/*
 * Holds one static rewarded-video ad that every call shares, so Init must run before showAd, and
 * both rely on MainActivity.activity already being set. showAd may first ask the user to confirm,
 * then starts an asynchronous load. The listener shows the ad as soon as loading succeeds, and
 * onReward is the only path that reaches success(). success() reports the reward to the game's
 * JavaScript by calling window.rewardSuc(). The playOver flag carries state between the completion
 * callback and the later close or landing-page-close callback, so that closing early counts as a
 * failure.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

import org.cocos2dx.javascript.util.DebugUtil;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardVideoActivity {

    private static String TAG = "test RewardVideoActivity";
    /**
     * Set true only by onVideoPlayComplete, then read and reset to false by both close callbacks,
     * so each ad starts again from false.
     */
    private static boolean playOver = false;
    /**
     * Created once by initData and reused for every load and show; it stays null until Init has
     * run.
     */
    private static RewardVideoAd mRewardVideoAd;

    private static String REWARD_SCENE_PLAY_COMPLETE_TIPS = "视频播放完成可以";
    private static String REWARD_SCENE_INSTALL_COMPLETE_TIPS = "应用安装完成可以";
    private static String REWARD_SCENE_LAUNCH_APP_TIPS = "应用安装完成点击打开可以";
    private static String REWARD_TOAST_TEXT = "完成任务、恭喜成功";

    /**
     * Chosen in onAdSuccess from the reward scene; it keeps its earlier value, null before any
     * match, when the scene is not 1, 2 or 3.
     */
    private static String mRewardTips;

    /**
     * Must be called before showAd, because loadVideo and playVideo dereference mRewardVideoAd
     * without a null check.
     */
    public static void Init(){
        initData();
    }

    private static void initData(){
        // Every result of loadAd and showAd comes back through this listener rather than as a
        // return value.
        mRewardVideoAd = new RewardVideoAd(MainActivity.activity, Constants.videoID, new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                DebugUtil.d(TAG, "onAdSuccess");
                // For example, a scene of 2 selects the install-complete tip, while a scene of 4
                // falls to default and leaves mRewardTips unchanged.
                int rewardScene = mRewardVideoAd.getRewardScene();
                // 1: play complete, 2: install complete, 3: launch app
                switch (rewardScene) {
                    case 1: {
                        mRewardTips = REWARD_SCENE_PLAY_COMPLETE_TIPS;
                        break;
                    }
                    case 2: {
                        mRewardTips = REWARD_SCENE_INSTALL_COMPLETE_TIPS;
                        break;
                    }
                    case 3: {
                        mRewardTips = REWARD_SCENE_LAUNCH_APP_TIPS;
                        break;
                    }
                    default:
                        break;
                }
                // The ad is shown as soon as the load reports success, so a single showAd call
                // runs the whole sequence from load to display.
                playVideo();
            }

            @Override
            @Deprecated
            public void onAdFailed(String errorMsg) {
                DebugUtil.d(TAG, "onAdFailed:" + errorMsg);
                Toast.makeText(MainActivity.activity, "广告加载失败,请稍后重试", Toast.LENGTH_LONG).show();
                // No retry is made; the user sees the toast and the game gets no JavaScript
                // callback.
                fail();
            }

            @Override
            public void onAdFailed(int code, String msg) {
                DebugUtil.d(TAG, "onAdFailed:" + "code=" + code + ", msg:" + msg);
                Toast.makeText(MainActivity.activity, "广告加载失败,请稍后重试", Toast.LENGTH_LONG).show();
                fail();
            }

            @Override
            public void onAdClick(long playProgress) {
                DebugUtil.d(TAG, "onAdClick" + " 当前播放进度 = " + playProgress + " 秒");
            }

            @Override
            public void onVideoPlayStart() {
                DebugUtil.d(TAG, "onVideoPlayStart");
            }

            @Override
            public void onVideoPlayComplete() {
                DebugUtil.d(TAG, "onVideoPlayComplete");

                // Closing after this point no longer counts as a failure; only onReward grants the
                // reward.
                playOver = true;
            }

            @Override
            public void onVideoPlayError(String errorMsg) {
                DebugUtil.d(TAG, "onVideoPlayError" + errorMsg);

                Toast.makeText(MainActivity.activity, "广告加载失败,请稍后重试", Toast.LENGTH_LONG).show();
                fail();
            }

            @Override
            public void onVideoPlayClose(long playProgress) {
                DebugUtil.d(TAG, "onVideoPlayClose，当前播放进度 = " + playProgress + " 秒");

                // Example: closing at 10 seconds before completion leaves playOver false and calls
                // fail(); closing after completion skips it.
                if (!playOver) {
                    fail();
                }
                // The reset is needed because playOver is static and would otherwise carry over to
                // the next ad.
                playOver = false;
            }

            @Override
            public void onLandingPageOpen() {
                DebugUtil.d(TAG, "onLandingPageOpen");
            }

            @Override
            public void onLandingPageClose() {
                DebugUtil.d(TAG, "onLandingPageClose");

                // The same check applies when a landing page opened from the ad is closed.
                if (!playOver) {
                    fail();
                }
                playOver = false;
            }

            @Override
            public void onReward(Object... args) {
                DebugUtil.d(TAG, "onReward");
                // The only place the reward is delivered.
                success();
            }

        });
    }

    public static void showAd(){
        // The dialog must be built on the UI thread, because showAd may be called from the game's
        // thread.
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The confirmation dialog appears only when Constants.bKg is true and
                // Constants.nStatus is 0; in every other case the load starts straight away.
                if (Constants.bKg && Constants.nStatus == 0){
                    new AlertDialog.Builder(MainActivity.activity)
                            .setTitle("观看视频领取奖励")
                            .setMessage("立即解锁?")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Declining counts as not watching, so only a log entry is
                                    // written.
                                    fail();
                                }
                            })
                            .setPositiveButton("观看视频", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    loadVideo();
                                }
                            })
                            .setCancelable(false).show();
                }else {
                    loadVideo();
                }
            }
        });
    }

    private static void loadVideo(){
        // The fetch timeout is 3000 ms, which is 3 seconds.
        RewardVideoAdParams adParams = new RewardVideoAdParams.Builder()
                .setFetchTimeout(3000)
                .build();

        // The load is asynchronous, and the outcome arrives in onAdSuccess or onAdFailed.
        mRewardVideoAd.loadAd(adParams);
    }


    private static void playVideo(){
        // If the ad is not ready, the method returns without showing it or calling any callback.
        if (mRewardVideoAd.isReady()) {
            mRewardVideoAd.showAd();
        }
    }

    private static void destroyVideo() {
        // The null check lets this be called before Init without throwing.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroyAd();
        }
    }

    public static void success(){
        // The JavaScript call is posted to the GL thread, where the Cocos JavaScript engine runs,
        // instead of being evaluated on the caller's thread.
        MainActivity.activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.rewardSuc();");
            }
        });
        // 发奖
        Toast.makeText(MainActivity.activity, "成功下发奖励", Toast.LENGTH_LONG).show();
    }

    /**
     * Only logs; the game's JavaScript is not notified.
     */
    public static void fail(){
        // 不发奖
        DebugUtil.d(TAG, "未完整观看视频");
    }

}
