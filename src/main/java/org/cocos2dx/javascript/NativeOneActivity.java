/*
 * Shows a native ad from one of two ad slots inside a non-cancelable dialog, trying slot 0 first
 * and slot 1 as fallback. Init must run first: it builds the dialog around an inflated layout,
 * sets up the image loader and both NativeAd objects, which share one listener, and starts loading
 * slot 0. The listener keeps the first ad of each successful load in mINativeAdData, and openAd
 * reloads slot 0 and then shows whatever ad is stored at that moment. All state is static, and
 * idNum records the slot last requested so fail() can choose between falling back and giving up.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.ark.snsnds.nearme.gamecenter.R;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.javascript.util.DebugUtil;

class NativeOneActivity extends Activity {
    public static String TAG = "test NativeOneActivity：";

    /**
     * Must precede openAd and the listener callbacks, which read the dialog, container and ad
     * objects built here; initView comes first because loadAd(0) in initData hides
     * nativeAdContainer.
     */
    public static void Init() {
        initView();
        initData();
    }

    //初始化视图及事件
    private static void initView() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.activity);
        view = View.inflate(MainActivity.activity, R.layout.activity_native_advance_text_img_640_320, null);
        dialog = builder.create();
        dialog.setView(view);
        // Back and outside touches cannot close the dialog; in this class it is dismissed only by
        // hideNative.
        dialog.setCancelable(false);
        nativeAdContainer = view.findViewById(R.id.native_advance_text_img_640_320);

    }

    private static void initData() {
        // The loader must be initialized before showImage calls displayImage.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(MainActivity.activity));
        mAQuery = new AQuery(MainActivity.activity);
        // Both slots report to the same listener, so the callbacks cannot tell them apart; idNum
        // supplies that.
        mNativeAd0 = new NativeAd(MainActivity.activity, Constants.nativeID_1, nativeListener);
        mNativeAd1 = new NativeAd(MainActivity.activity, Constants.nativeID_2, nativeListener);

        // Preloads slot 0 so an ad may already be stored when openAd first runs.
        loadAd(0);
    }

    /**
     * After slot 0 it requests slot 1 and calls showAd at once, which shows the stored ad if it is
     * valid; if not, showAd calls fail again, now with idNum 1, and the dialog is closed, so the
     * chain stops after two tries.
     */
    public static void fail() {
        if (idNum == 0) {
            loadAd(1);
            showAd();
        } else {
            hideNative();
        }

    }

    /**
     * Runs on the UI thread because it touches views; showAd uses the ad stored by an earlier
     * onAdSuccess, so this reload's result only serves a later call.
     */
    public static void openAd() {
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadAd(0);
                showAd();
            }
        });
    }

    /**
     * Slot last passed to loadAd: 0 or 1 for the two ad IDs, 2 for no request.
     */
    private static int idNum;
    private static RelativeLayout nativeAdContainer;
    private static AlertDialog dialog;
    private static View view;
    private static AQuery mAQuery;

    private static NativeAd mNativeAd0;
    private static NativeAd mNativeAd1;
    /**
     * First ad of the latest successful load from either slot, read by showAd and the click
     * handlers.
     */
    private static INativeAdData mINativeAdData;


    private static void loadAd(int idNum) {
        // The parameter shadows the static field, so the class-qualified write is what stores it.
        NativeOneActivity.idNum = idNum;
        DebugUtil.e(TAG, "load" + idNum);
        nativeAdContainer.setVisibility(View.GONE);
        // Slot 2, or any other value, requests nothing and only updates idNum and hides the
        // container.
        switch (idNum) {
            case 0:
                if (mNativeAd0 != null) {
                    mNativeAd0.loadAd();
                }
                break;
            case 1:

                if (mNativeAd1 != null) {
                    mNativeAd1.loadAd();
                }
                break;
            case 2:
                break;
        }
    }

    private static INativeAdListener nativeListener = new INativeAdListener() {
        @Override
        public void onAdSuccess(List<INativeAdData> list) {
            // A null or empty list keeps the previous ad; only the first entry is used.
            if (list != null && list.size() > 0) {
                DebugUtil.d(TAG, "onAdSuccess" + mINativeAdData);
                mINativeAdData = list.get(0);
            }
        }

        @Override
        public void onAdFailed(NativeAdError nativeAdError) {
            DebugUtil.d(TAG, "onAdFailed:code=" + nativeAdError.toString());
            // A failed refresh leaves an ad that is already shown alone.
            if (!dialog.isShowing()) {
                fail();
            }
        }

        @Override
        public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
            DebugUtil.d(TAG, "onAdError:code=" + nativeAdError.toString());
            // A failed refresh leaves an ad that is already shown alone.
            if (!dialog.isShowing()) {
                fail();
            }
        }
    };

    private static void showAd() {


        // A missing or expired ad goes to fail(), which may fall back to slot 1.
        if (mINativeAdData != null && mINativeAdData.isAdValid()) {

            DebugUtil.d(TAG, "SHOW" + mINativeAdData.getCreativeType());
            showNative();
            // With at least one image, the image view replaces the video container and loads the
            // first image's URL; otherwise both views keep their earlier visibility.
            if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
                view.findViewById(R.id.img_iv).setVisibility(View.VISIBLE);
                view.findViewById(R.id.video_container).setVisibility(View.GONE);

                showImage(mINativeAdData.getImgFiles().get(0).getUrl(), view.findViewById(R.id.img_iv));
            }

            if (mINativeAdData.getLogoFile() != null) {
                showImage(mINativeAdData.getLogoFile().getUrl(), view.findViewById(R.id.logo_iv));
            }

            // A null title or description is shown as an empty string.
            mAQuery.id(view.findViewById(R.id.title_tv)).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
            mAQuery.id(view.findViewById(R.id.desc_tv)).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");

            // Handlers are set again on every show, replacing the previous ad's; the close button
            // only hides, while the two below also report the click through onAdClick.
            mAQuery.id(view.findViewById(R.id.close_iv)).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DebugUtil.d(TAG, "onClose");
                    hideNative();
                }
            });
            // When nStatus is nonzero the close button is scaled by closeSize/13 rounded to two
            // decimals: closeSize 10 gives 0.769…, text "0.77", scale 0.77. Locale.US keeps a dot
            // separator so Float.parseFloat can read the text.
            if (Constants.nStatus != 0) {
                float closesize = Constants.closeSize/13.0F;
                String closesizeText = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(closesize);
                float closeScale = Float.parseFloat(closesizeText);
                DebugUtil.e(TAG, "closesize"+","+closesize+","+closesizeText+","+closeScale);
                view.findViewById(R.id.close_iv).setScaleX(closeScale);
                view.findViewById(R.id.close_iv).setScaleY(closeScale);
            } 
            mAQuery.id(view.findViewById(R.id.native_ad)).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DebugUtil.d(TAG, "onClose");

                    mINativeAdData.onAdClick(v);
                    hideNative();
                }
            });

            mAQuery.id(view.findViewById(R.id.click_bn)).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DebugUtil.d(TAG, "onClose");

                    mINativeAdData.onAdClick(v);
                    hideNative();
                }
            });


        } else {

            fail();
        }


    }

    private static void showImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * Reveals the container, shows the dialog and removes the banner; hideNative undoes all three.
     */
    private static void showNative() {

        nativeAdContainer.setVisibility(View.VISIBLE);
        dialog.show();
        MainActivity.destroyBanner();

    }

    private static void hideNative() {

        nativeAdContainer.setVisibility(View.GONE);
        dialog.dismiss();
        MainActivity.openBanner();


    }

    /**
     * Releases both ad objects; the null checks allow a call before initData has created them.
     */
    private static void destroyAds() {

        if (mNativeAd0 != null) {
            mNativeAd0.destroyAd();
        }
        if (mNativeAd1 != null) {
            mNativeAd1.destroyAd();
        }


    }


}
