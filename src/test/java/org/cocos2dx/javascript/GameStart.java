package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.heytap.msp.mobad.api.Inventory;

import org.cocos2dx.javascript.splash.PortraitSplashActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The start: Robolectric hosts the app. It launches the manifest's launcher activity (or, with
 * -Dsplash=portrait, the portrait splash), grants the permissions the splash asks for, lets the
 * splash run its course into MainActivity, then calls the game's entry points once as its scripts
 * would. The app's log goes to stdout; -Dmobad.inventory names the ad inventory.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(GameStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        ActivityController<? extends Activity> splash = launchSplash(
                "portrait".equals(System.getProperty("splash")) ? PortraitSplashActivity.class : null);
        answerPermissions(splash, true);
        MainActivity game = reachGame(splash.get(), 10);
        if (game == null) {
            throw new IllegalStateException("the splash did not start the game");
        }
        NativeOneActivity.openAd();
        idleFor(1);
        NativeTempletNormalActivity.openAd();
        idleFor(1);
        RewardVideoActivity.showAd();
        idleFor(Inventory.seconds(Constants.videoID) + 1);
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Starts the launcher activity, or the given splash, as the host does. */
    static ActivityController<? extends Activity> launchSplash(Class<? extends Activity> splashClass) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (splashClass != null) {
            intent.setClassName(app, splashClass.getName());
        }
        return start(intent);
    }

    /** Starts the activity that the intent names, as the host does. */
    private static ActivityController<? extends Activity> start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the splash's permission request as the user would, pausing it as the prompt does. */
    static void answerPermissions(ActivityController<? extends Activity> splash, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(splash.get()).getNextStartedActivity(); // the permission prompt
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        splash.pause();
        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        splash.resume();
    }

    /** Runs the splash until it starts an activity, and starts that one as the host does. */
    static MainActivity reachGame(Activity splash, int seconds) {
        if (!idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, seconds)) {
            return null;
        }
        return (MainActivity) start(shadowOf(splash).getNextStartedActivity()).get();
    }

    /** Lets the main thread run, in steps of 100 ms of its clock, until the condition holds. */
    static boolean idleUntil(BooleanSupplier condition, int seconds) {
        for (int step = 0; step < seconds * 10; step++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The image loader and the GL thread work off the main thread.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    static void idleFor(int seconds) {
        idleUntil(() -> false, seconds);
    }
}
