/*
 * Splash screen that goes fullscreen, initializes the ad manager, makes sure the runtime
 * permissions are in place, then fetches a splash ad with this activity as its listener. From API
 * 23 it checks and requests permissions first, and it fetches the ad directly only when nothing is
 * missing or once the request is answered with phone state granted. Every path ends in
 * goAppActivity, which opens MainActivity and finishes: a fetch exception, a failed ad, refused
 * permissions, or a dismissed ad. Before leaving after a dismissal, it waits until the activity is
 * in the foreground, using mCanJump, which onPause and onResume keep up to date.
 */
package org.cocos2dx.javascript.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.ark.snsnds.nearme.gamecenter.R;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.Constants;
import org.cocos2dx.javascript.MainActivity;
import org.cocos2dx.javascript.util.DebugUtil;

public class LandSplashActivity extends Activity implements ISplashAdListener {
    private static String TAG = "test LandSplashActivity:";
    private static final String APP_TITLE = "";
    private static final String APP_DESC = "";
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * 3 * 1000 = 3000 ms passed to the splash fetch.
     */
    private static final int FETCH_TIME_OUT = 3 * 1000;

    /**
     * Filled by checkAndRequestPermissions with only the permissions not yet granted; it is empty
     * when everything is already allowed.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<String>();

    private LandSplashAd mLandSplashAd;
    /**
     * True while the activity is resumed. next() leaves immediately only when this is true;
     * otherwise next() sets it so that the following onResume makes the jump.
     */
    private boolean mCanJump = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The cutout mode is applied before super.onCreate and set again after the content view is
        // in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow()
                    .getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            // This visibility value is replaced by the setSystemUiVisibility call further down,
            // because that call sets the whole value rather than adding flags.
            int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(systemUiVisibility);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 设置窗口延伸进刘海区域
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
        }

        // 请务必确认在调用splash前init方法已被调用
        InitParams initParams = new InitParams.Builder()
                .setDebug(false)
                .build();

        // Initializes the ad manager without a listener before any splash ad is built.
        MobAdManager.getInstance().init(this, Constants.appid, initParams);

        // From API 16 this sets the full immersive flag set, which hides the navigation bar and
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //状态栏隐藏
            getWindow().getDecorView().setSystemUiVisibility(
                    // 全屏展示，隐藏虚拟按键(导航栏)，沉浸式
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        //6.0 以下无需动态申请权限，直接拉去广告
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // SDK_INT above LOLLIPOP_MR1 means API 23 and later, where permissions are granted at
            // runtime.
            checkAndRequestPermissions();
        } else {
            fetchSplashAd();
        }

    }

    private void fetchSplashAd() {
        SplashAdParams splashAdParams = null;
        try {
            splashAdParams = new SplashAdParams.Builder()
                    .setFetchTimeout(FETCH_TIME_OUT)
                    .setTitle(APP_TITLE)
                    .setDesc(APP_DESC)
                    .build();
            // The constructor receives this activity as its listener, so results arrive in the
            // callbacks below; mLandSplashAd stays null if construction throws.
            mLandSplashAd = new LandSplashAd(this, Constants.splashID,
                    this, splashAdParams);
        } catch (Exception e) {
            DebugUtil.e(TAG, "fetchSplashAd" + e);
            // When the ad cannot be created, the app goes straight to the game instead of stalling
            // on the splash.
            goAppActivity();
        }
    }

    /**
     * Trace: when dismissed while resumed, mCanJump is true and the app leaves now. When dismissed
     * while paused, mCanJump is set true, and the next onResume sees it and calls next() again,
     * which then leaves.
     */
    private void next() {
        if (mCanJump) {
            goAppActivity();
        } else {
            mCanJump = true;
        }
    }

    @Override
    public void onAdShow() {
        DebugUtil.d(TAG, "onAdShow");
    }

    @Override
    public void onAdFailed(String errorMsg) {

    }


    @Override
    public void onAdShow(String dspName) {
        DebugUtil.d(TAG, "onAdShow" + ":" + dspName);
    }

    @Override
    public void onAdFailed(int code, String msg) {
        DebugUtil.d(TAG, "onAdFailed" + " code:" + code + ",msg:" + msg);
        // A failed ad skips the splash entirely.
        goAppActivity();
    }

    @Override
    public void onAdClick() {
        DebugUtil.d(TAG, "onAdClick");
    }


    @Override
    public void onAdDismissed() {
        DebugUtil.d(TAG, "onAdDismissed");
        // Dismissal goes through next(), so the jump waits if the activity is paused, for example
        // after the ad was clicked.
        next();
    }

    @Override
    protected void onResume() {
        DebugUtil.d(TAG, "onResume");
        super.onResume();
        // On the first resume, mCanJump is still false, so nothing happens except setting it to
        // true.
        if (mCanJump) {
            next();
        }
        mCanJump = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugUtil.d(TAG, "onPause");
        // Clearing the flag here makes a dismissal that arrives while paused only arm the jump
        // instead of starting MainActivity.
        mCanJump = false;
    }

    @Override
    protected void onDestroy() {
        // Null when the fetch never ran or threw, for example when permissions were refused.
        if (mLandSplashAd != null) {
            mLandSplashAd.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Returning true consumes Back and Home, so a key press cannot close the splash.
        if (keycode == KeyEvent.KEYCODE_BACK || keycode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keycode, event);
    }

    private void checkAndRequestPermissions() {
        // READ_PHONE_STATE is requested only below API 29, while storage and fine location are
        // checked on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ActivityCompat
                .checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ActivityCompat
                .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ActivityCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // Nothing is missing, so the ad is fetched at once; otherwise the result arrives in
        // onRequestPermissionsResult.
        if (mNeedRequestPMSList.size() == 0) {
            fetchSplashAd();
        } else {
            String[] temp = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(temp);
            ActivityCompat.requestPermissions(this, temp, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // Only phone state decides the outcome. For example, on API 28 a denied
            // READ_PHONE_STATE goes straight to MainActivity, while on API 29 and later this
            // always passes, even if storage or location was denied.
            if (hasNecessaryPMSGranted()) {
                InitParams initParams = new InitParams.Builder()
                        .setDebug(true)
                        .build();
                // The manager is initialized again, this time with debug on and a listener that
                // only logs.
                MobAdManager.getInstance().init(this, Constants.appid, initParams, new IInitListener() {
                    @Override
                    public void onSuccess() {
                        DebugUtil.d(TAG, "IInitListener onSuccess");
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        DebugUtil.d(TAG, "IInitListener onFailed");
                    }
                });
                // The fetch starts right after init instead of from onSuccess, so it does not wait
                // for the init result.
                fetchSplashAd();
            } else {
                goAppActivity();
            }
        }
    }

    public void goAppActivity() {
        // finish() removes the splash from the back stack, so Back from the game does not return
        // here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private boolean hasNecessaryPMSGranted() {
        // On API 29 and later this is true without any check, matching checkAndRequestPermissions,
        // which asks for phone state only below that level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ActivityCompat
                .checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

}
