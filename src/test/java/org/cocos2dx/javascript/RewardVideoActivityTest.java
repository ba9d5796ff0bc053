/*
 * Checks RewardVideoActivity's outcomes through the log and toasts: a fully watched video calls
 * window.rewardSuc() on the GL thread, while an early close, a failed load or a refused
 * confirmation logs FAIL and gives no reward. Each test starts a MainActivity so that its onCreate
 * runs RewardVideoActivity.Init first.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {
    private static final String TAG = "test RewardVideoActivity";
    private static final String FAIL = "未完整观看视频";
    private static final String REWARD = "evalString on GLThread: window.rewardSuc();";

    @Before
    public void startGame() {
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void reset() {
        TestSupport.resetAds();
        Constants.bKg = false;
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // A second of idling lets the button's effects, which may be posted, run before the
        // assertions.
        GameStart.idleFor(1);
    }

    @Test
    public void watchedVideoRewardsTheGameOnTheGlThread() {
        RewardVideoActivity.showAd();
        // Polls up to ten seconds, because the reward comes only after the video has played its
        // length.
        assertTrue(GameStart.idleUntil(() -> TestSupport.logged("Cocos2dxJavascriptJavaBridge", REWARD), 10));
        assertEquals("成功下发奖励", ShadowToast.getTextOfLatestToast());
        // Closing after the reward must not log the failure as well.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(TestSupport.logged(TAG, FAIL));
    }

    @Test
    public void closingBeforeTheEndFails() {
        RewardVideoActivity.showAd();
        // Two seconds in is before the end of the video, so closing logs FAIL, and five more
        // seconds still bring no reward.
        GameStart.idleFor(2);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(TestSupport.logged(TAG, FAIL));
        GameStart.idleFor(5);
        assertFalse(TestSupport.logged("Cocos2dxJavascriptJavaBridge", REWARD));
    }

    @Test
    public void loadFailureFails() throws Exception {
        TestSupport.withoutAds(Constants.videoID);
        RewardVideoActivity.showAd();
        GameStart.idleFor(1);
        assertTrue(TestSupport.logged(TAG, FAIL));
        assertEquals("广告加载失败,请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmationAsksFirstAndCancelFails() {
        // With nStatus 0, bKg true makes showAd ask first; cancelling must fail without loading,
        // and confirming must load the ad.
        Constants.bKg = true;
        RewardVideoActivity.showAd();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(TestSupport.logged(TAG, FAIL));
        assertFalse(TestSupport.logged(TAG, "onAdSuccess"));

        RewardVideoActivity.showAd();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(TestSupport.logged(TAG, "onAdSuccess"));
    }
}
