/*
 * Runs the splash screens from launch to MainActivity through GameStart's helpers, covering the
 * landscape launcher with its timed ad, the portrait splash's skip, the wait for resume when the
 * ad ends while the splash is paused, a failed ad load and refused permissions. With a timeout of
 * 0, reachGame's idleUntil runs no looper steps (0 × 10) and checks only once, so those cases
 * prove the game started at once.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.javascript.splash.LandSplashActivity;
import org.cocos2dx.javascript.splash.PortraitSplashActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @After
    public void resetAds() {
        TestSupport.resetAds();
    }

    private static ViewGroup splashAd(Activity splash) {
        // The splash ad view is the last child added to the content view.
        ViewGroup content = splash.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void landscapeSplashShowsItsAdThenStartsTheGame() {
        ActivityController<? extends Activity> splash = GameStart.launchSplash(null);
        // Launching with no class uses the manifest's launcher intent, which must name
        // LandSplashActivity.
        assertTrue(splash.get() instanceof LandSplashActivity);
        GameStart.answerPermissions(splash, true);
        GameStart.idleFor(1);
        assertEquals("Splash ad", ((TextView) splashAd(splash.get()).getChildAt(0)).getText().toString());
        // The ad ends within three seconds of looper time, the game starts, and the splash
        // finishes itself.
        assertNotNull(GameStart.reachGame(splash.get(), 3));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void portraitSplashStartsTheGameOnSkip() {
        ActivityController<? extends Activity> splash = GameStart.launchSplash(PortraitSplashActivity.class);
        GameStart.answerPermissions(splash, true);
        GameStart.idleFor(1);
        // Child 1 of the ad view is its skip control; clicking it must start the game with no
        // further idling.
        splashAd(splash.get()).getChildAt(1).performClick();
        assertNotNull(GameStart.reachGame(splash.get(), 0));
    }

    @Test
    public void dismissalWhilePausedWaitsForResume() {
        ActivityController<? extends Activity> splash = GameStart.launchSplash(null);
        GameStart.answerPermissions(splash, true);
        splash.pause();
        GameStart.idleFor(4);
        // While paused, four seconds pass and no activity is started; on resume the game starts at
        // once.
        assertEquals(null, shadowOf(splash.get()).peekNextStartedActivity());
        splash.resume();
        assertNotNull(GameStart.reachGame(splash.get(), 0));
    }

    @Test
    public void failedAdStartsTheGameAtOnce() throws Exception {
        TestSupport.withoutAds(Constants.splashID);
        ActivityController<? extends Activity> splash = GameStart.launchSplash(PortraitSplashActivity.class);
        GameStart.answerPermissions(splash, true);
        assertNotNull(GameStart.reachGame(splash.get(), 1));
    }

    @Test
    public void onlyRefusedPhoneStateSkipsTheAd() {
        // From Android 10 on, refused storage and location still let the ad show.
        ActivityController<? extends Activity> splash = GameStart.launchSplash(null);
        GameStart.answerPermissions(splash, false);
        GameStart.idleFor(1);
        // At Robolectric's default SDK the refusals leave the splash running for its ad.
        assertFalse(splash.get().isFinishing());

        int sdk = Build.VERSION.SDK_INT;
        // Reported as Android 9, the same refusals include phone state, so the ad is skipped and
        // the game starts at once; the finally puts the static SDK_INT back for other tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            splash = GameStart.launchSplash(null);
            GameStart.answerPermissions(splash, false);
            assertNotNull(GameStart.reachGame(splash.get(), 0));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
