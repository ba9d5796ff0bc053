/*
 * Shows a template native ad in a non-cancelable dialog, trying the first template slot, then the
 * second, then falling back to the game's banner. Init builds the dialog and wires its close
 * button; openAd then runs loadAd_1 on the UI thread. Each slot's ad object is built once, at 500
 * by 500 dp with its own listener, and reused for later loads. On success a listener swaps its
 * slot's previous ad view for the new one in the shared container, shows the dialog and removes
 * the banner; an empty result, load failure or render failure moves slot 1 on to slot 2 and slot 2
 * on to the banner. Clicks and closes from either slot, and the dialog's close button, all end in
 * hideNative through destroyAd.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.ark.snsnds.nearme.gamecenter.R;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.javascript.util.DebugUtil;

/**
 * All state is static, and one dialog and container are shared by both slots.
 */
public class NativeTempletNormalActivity extends Activity {
    private static final String TAG = "test NativeTempletNormal";

    private static NativeTempletAd mNativeTempletAd1;
    private static NativeTempletAd mNativeTempletAd2;

    /**
     * Last ad view received by each slot, destroyed when that slot delivers a new one.
     */
    private static INativeTempletAdView mINativeTempletAdView1;
    private static INativeTempletAdView mINativeTempletAdView2;

    /**
     * Requested ad size in dp, set only when a slot's ad object is first built.
     */
    private static int mWidth;
    private static int mHeight;
    private static RelativeLayout nativeAdContainer;
    private static View view;
    private static AlertDialog dialog;

    /**
     * Must run before openAd, since the listeners use the dialog and container created here.
     */
    public static void Init(){  
        initView();
    }

    private static void initView() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.activity);
        view = View.inflate(MainActivity.activity, R.layout.activity_native_templet_normal, null);
        dialog = builder.create();
        dialog.setView(view);
        // Back and outside touches cannot close the dialog; it is dismissed only in hideNative.
        dialog.setCancelable(false);
        // The container ID comes from the SDK's resource package, not the app's R.
        nativeAdContainer = view.findViewById(com.heytap.msp.mobad.api.R.id.ad_container);
        
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugUtil.d(TAG, "onClose");
                // Goes through destroyAd so hideNative runs on the UI thread.
                destroyAd();
            }
        });
        // Scales the close button by closeSize/13 rounded to two decimals, e.g. closeSize 26 gives
        // "2.00" and scale 2.0; Locale.US keeps a dot separator so Float.parseFloat accepts the
        // text.
        if (Constants.nStatus != 0) {
            float closesize = Constants.closeSize/13.0F;
            String closesizeText = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(closesize);
            float closeScale = Float.parseFloat(closesizeText);
            DebugUtil.e(TAG, "closesize"+","+closesize+","+closesizeText+","+closeScale);
            view.findViewById(R.id.close_iv).setScaleX(closeScale);
            view.findViewById(R.id.close_iv).setScaleY(closeScale);
        }  
    }

    /**
     * Every call restarts the chain at slot 1.
     */
    public static void openAd(){  
         MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadAd_1();
            }
        });

    }  

    /**
     * The slot 1 ad object and its listener are built only on the first call; later calls reuse
     * them.
     */
    private static void loadAd_1() {
        if (mNativeTempletAd1 == null){
            mWidth = 500;
            mHeight = 500;
            NativeAdSize nativeAdSize = new NativeAdSize.Builder().setWidthInDp(mWidth).setHeightInDp(mHeight).build();
            mNativeTempletAd1 = new NativeTempletAd(MainActivity.activity, Constants.nativeTempletID_1, nativeAdSize, new INativeTempletAdListener() {
                @Override
                public void onAdSuccess(List<INativeTempletAdView> list) {
                    DebugUtil.d(TAG, "onAdSuccess size=" + (list != null ? list.size() : "null"));
                    if (list != null && list.size() > 0){
                        // Only this slot's previous view is destroyed; a view from the other slot
                        // is just removed from the container below.
                        if (mINativeTempletAdView1 != null){
                            mINativeTempletAdView1.destroy();
                        }
                        // hideNative may have hidden the container, so it is shown again.
                        if (nativeAdContainer.getVisibility() != View.VISIBLE) {
                            nativeAdContainer.setVisibility(View.VISIBLE);
                        }
                        // Both slots share the container, so any earlier ad view is removed before
                        // the new one is added.
                        if (nativeAdContainer.getChildCount() > 0){
                            nativeAdContainer.removeAllViews();
                        }
                        mINativeTempletAdView1 = list.get(0);
                        //获取广告view
                        View view = mINativeTempletAdView1.getAdView();
                        // With no ad view nothing is shown and no fallback is tried.
                        if (view != null){
                            dialog.show();
                            MainActivity.destroyBanner();
                            nativeAdContainer.addView(view);
                            mINativeTempletAdView1.render();
                        }

                    }else{
                        // A null or empty result falls back to slot 2.
                        loadAd_2();
                    }
                }

                @Override
                public void onAdFailed(NativeAdError nativeAdError) {
                    DebugUtil.d(TAG, "onAdFailed nativeAdError=" + (nativeAdError != null ? nativeAdError.toString() : "null"));
                    // A load failure also falls back to slot 2.
                    loadAd_2();
                }

                @Override
                public void onAdClick(INativeTempletAdView iNativeTempletAdView) {
                    DebugUtil.d(TAG, "onAdClick iNativeTempletAdView=" + (iNativeTempletAdView == null ? "null" : iNativeTempletAdView));
                    // A click closes the dialog and brings the banner back, the same as onAdClose.
                    destroyAd();
                }

                @Override
                public void onAdShow(INativeTempletAdView iNativeTempletAdView) {
                    DebugUtil.d(TAG, "onAdShow iNativeTempletAdView=" + (iNativeTempletAdView == null ? "null" : iNativeTempletAdView));
                }

                @Override
                public void onAdClose(INativeTempletAdView iNativeTempletAdView) {
                    DebugUtil.d(TAG, "onAdClose iNativeTempletAdView=" + (iNativeTempletAdView == null ? "null" : iNativeTempletAdView));
                    destroyAd();

                }

                @Override
                public void onRenderSuccess(INativeTempletAdView iNativeTempletAdView) {
                    DebugUtil.d(TAG, "onRenderSuccess iNativeTempletAdView=" + (iNativeTempletAdView == null ? "null" : iNativeTempletAdView));

                }

                @Override
                public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView iNativeTempletAdView) {
                    DebugUtil.d(TAG, "onRenderFailed nativeAdError=" + (nativeAdError != null ? nativeAdError.toString() : "null") + ",iNativeTempletAdView=" + (iNativeTempletAdView == null ? "null" : iNativeTempletAdView));
                    // The dialog was shown before render, so it may be open while slot 2 loads; a
                    // slot 2 success replaces the view in the container.
                    loadAd_2();
                }
            });
        }

        // Runs on every call, including repeat calls that reuse the existing object.
        mNativeTempletAd1.loadAd();
    }

    /**
     * Mirrors loadAd_1 with nativeTempletID_2, except that every failure ends at the banner rather
     * than another load.
     */
    private static void loadAd_2() {
        if (mNativeTempletAd2 == null){
            mWidth = 500;
            mHeight = 500;
            NativeAdSize nativeAdSize = new NativeAdSize.Builder().setWidthInDp(mWidth).setHeightInDp(mHeight).build();
            mNativeTempletAd2 = new NativeTempletAd(MainActivity.activity, Constants.nativeTempletID_2, nativeAdSize, new INativeTempletAdListener() {
                @Override
                public void onAdSuccess(List<INativeTempletAdView> list) {
                    DebugUtil.d(TAG, "onAdSuccess size=" + (list != null ? list.size() : "null"));
                    if (list != null && list.size() > 0){
                        if (mINativeTempletAdView2 != null){
                            mINativeTempletAdView2.destroy();
                        }
                        if (nativeAdContainer.getVisibility() != View.VISIBLE) {
                            nativeAdContainer.setVisibility(View.VISIBLE);
                        }
                        if (nativeAdContainer.getChildCount() > 0){
                            nativeAdContainer.removeAllViews();
                        }
                        mINativeTempletAdView2 = list.get(0);
                        //获取广告view
                        View view = mINativeTempletAdView2.getAdView();
                        if (view != null){
                            dialog.show();
                            MainActivity.destroyBanner();
                            nativeAdContainer.addView(view);
                            mINativeTempletAdView2.render();

                        }
                    }else{
                        // Only the banner returns here; the dialog is left untouched.
                        MainActivity.openBanner();
                    }
                }

                @Override
                public void onAdFailed(NativeAdError nativeAdError) {
                    DebugUtil.d(TAG, "onAdFailed nativeAdError=" + (nativeAdError != null ? nativeAdError.toString() : "null"));
                    // Load failure ends the chain with the banner.
                    MainActivity.openBanner();
                }

                @Override
                public void onAdClick(INativeTempletAdView iNativeTempletAdView) {
                    DebugUtil.d(TAG, "onAdClick iNativeTempletAdView=" + (iNativeTempletAdView == null ? "null" : iNativeTempletAdView));
                    destroyAd();
                }

                @Override
                public void onAdShow(INativeTempletAdView iNativeTempletAdView) {
                    DebugUtil.d(TAG, "onAdShow iNativeTempletAdView=" + (iNativeTempletAdView == null ? "null" : iNativeTempletAdView));
                }

                @Override
                public void onAdClose(INativeTempletAdView iNativeTempletAdView) {
                    DebugUtil.d(TAG, "onAdClose iNativeTempletAdView=" + (iNativeTempletAdView == null ? "null" : iNativeTempletAdView));
                    destroyAd();

                }

                @Override
                public void onRenderSuccess(INativeTempletAdView iNativeTempletAdView) {
                    DebugUtil.d(TAG, "onRenderSuccess iNativeTempletAdView=" + (iNativeTempletAdView == null ? "null" : iNativeTempletAdView));

                }

                @Override
                public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView iNativeTempletAdView) {
                    DebugUtil.d(TAG, "onRenderFailed nativeAdError=" + (nativeAdError != null ? nativeAdError.toString() : "null") + ",iNativeTempletAdView=" + (iNativeTempletAdView == null ? "null" : iNativeTempletAdView));
                    // Render failure also ends the chain with the banner, leaving the dialog as it
                    // is.
                    MainActivity.openBanner();
                }
            });
        }

        mNativeTempletAd2.loadAd();
    }

    private static void destroyAd(){
        // Posts to the UI thread, so the SDK callbacks and click handlers can call it alike.
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideNative();
            }
        });
    }

    /**
     * The container is cleared and hidden only when it holds an ad view; the dialog is dismissed
     * and the banner reopened in every case, even when no ad was shown.
     */
    private static void hideNative() {
        if (nativeAdContainer!=null&&nativeAdContainer.getChildCount() > 0){
            nativeAdContainer.removeAllViews();
            nativeAdContainer.setVisibility(View.GONE);
        }
        dialog.dismiss();
        MainActivity.openBanner();


    }

    


}
