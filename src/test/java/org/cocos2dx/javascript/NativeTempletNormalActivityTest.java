/*
 * Checks NativeTempletNormalActivity's dialog: the template ad's view goes into R.id.ad_container
 * while the banner is down, and any way of closing must empty the container, dismiss the dialog
 * and bring the banner back. Close-button scaling and the fallback to the second template slot
 * follow the same rules as the native dialog.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ark.snsnds.nearme.gamecenter.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NativeTempletNormalActivityTest {
    private final Locale locale = Locale.getDefault();
    private ViewGroup content;
    private Dialog dialog;
    private ViewGroup adContainer;

    @After
    public void resetAds() {
        TestSupport.resetAds();
        Constants.nStatus = 0;
        Constants.closeSize = 13;
        Locale.setDefault(locale);
    }

    private ViewGroup open() {
        content = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(android.R.id.content);
        GameStart.idleFor(1);
        NativeTempletNormalActivity.openAd();
        GameStart.idleFor(1);
        dialog = ShadowDialog.getLatestDialog();
        adContainer = dialog.findViewById(R.id.ad_container);
        assertTrue(dialog.isShowing());
        assertEquals(0, content.getChildCount());
        // The first child is the view the template ad returned, which holds its title, description
        // and close button in that order.
        return (ViewGroup) adContainer.getChildAt(0);
    }

    private void assertClosed() {
        GameStart.idleFor(1);
        assertFalse(dialog.isShowing());
        // An empty container shows the template view was taken out on close, so the next open
        // starts with no leftover view.
        assertEquals(0, adContainer.getChildCount());
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void showsTheAdViewInItsContainerAndCloseBringsTheBannerBack() {
        ViewGroup adView = open();
        assertEquals("Template ad one", ((TextView) adView.getChildAt(0)).getText().toString());
        dialog.findViewById(R.id.close_iv).performClick();
        assertClosed();
    }

    @Test
    public void closeButtonIsScaledToCloseSizeOverThirteen() {
        Constants.nStatus = 1;
        Constants.closeSize = 10;
        Locale.setDefault(Locale.GERMANY);
        open();
        // 10/13 rounds to 0.77 under a decimal-comma locale as well.
        assertEquals(0.77f, dialog.findViewById(R.id.close_iv).getScaleX(), 0f);
        assertEquals(0.77f, dialog.findViewById(R.id.close_iv).getScaleY(), 0f);
    }

    @Test
    public void fallsBackToTheSecondSlot() throws Exception {
        TestSupport.withoutAds(Constants.nativeTempletID_1);
        ViewGroup adView = open();
        assertEquals("Template ad two", ((TextView) adView.getChildAt(0)).getText().toString());
    }

    @Test
    public void theAdViewsOwnCloseAndClickCloseTheDialog() {
        // Child 2 is the ad view's own close button, which reports onAdClose; clicking the whole
        // view reports onAdClick; each must close the dialog, and the second open uses a fresh
        // activity.
        open().getChildAt(2).performClick();
        assertClosed();
        open().performClick();
        assertClosed();
    }
}
