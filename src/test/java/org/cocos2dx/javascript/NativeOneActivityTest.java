/*
 * Drives NativeOneActivity's native ad dialog over a fresh MainActivity in each test, idling the
 * main looper so that posted ad answers and image loads can run. Showing the dialog must take the
 * banner out of the content view, and closing it must put the banner back. The inventory decides
 * what fills the dialog: the first slot, the second when the first has no entry, or no dialog when
 * neither has one.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ark.snsnds.nearme.gamecenter.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NativeOneActivityTest {
    private final Locale locale = Locale.getDefault();
    private ViewGroup content;

    @Before
    public void forgetEarlierAds() {
        // mINativeAdData is static and outlives each test's activity, so nulling it makes every
        // test start with no ad data held.
        ReflectionHelpers.setStaticField(NativeOneActivity.class, "mINativeAdData", null);
    }

    @After
    public void reset() {
        TestSupport.resetAds();
        // Constants and the default locale are process-wide, so each is put back for the tests
        // that follow.
        Constants.nStatus = 0;
        Constants.closeSize = 13;
        Locale.setDefault(locale);
    }

    private Dialog open() {
        content = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(android.R.id.content);
        GameStart.idleFor(1);
        NativeOneActivity.openAd();
        GameStart.idleFor(1);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheAdWithoutTheBannerAndCloseBringsItBack() {
        Dialog dialog = open();
        assertTrue(dialog.isShowing());
        assertEquals("Native ad one", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("First native slot", ((TextView) dialog.findViewById(R.id.desc_tv)).getText().toString());
        ImageView image = dialog.findViewById(R.id.img_iv);
        ImageView logo = dialog.findViewById(R.id.logo_iv);
        // The images load off the main thread, so this polls up to five seconds of looper time
        // instead of checking once.
        assertTrue(GameStart.idleUntil(() -> image.getDrawable() != null && logo.getDrawable() != null, 5));
        assertEquals(0, content.getChildCount());

        dialog.findViewById(R.id.close_iv).performClick();
        GameStart.idleFor(1);
        assertFalse(dialog.isShowing());
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void bodyAndButtonReportTheClickAndClose() {
        for (int clicked : new int[] {R.id.native_ad, R.id.click_bn}) {
            Dialog dialog = open();
            dialog.findViewById(clicked).performClick();
            assertTrue(TestSupport.logged("NativeAd", "click on " + Constants.nativeID_1));
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void closeButtonIsScaledToCloseSizeOverThirteen() {
        Constants.nStatus = 1;
        Constants.closeSize = 10;
        Locale.setDefault(Locale.GERMANY);
        View close = open().findViewById(R.id.close_iv);
        // 10/13 is 0.769…, and the exact match with 0.77f shows the scale is rounded to two
        // decimals; the German locale writes a decimal comma, so this also checks that the
        // rounding does not depend on the locale.
        assertEquals(0.77f, close.getScaleX(), 0f);
        assertEquals(0.77f, close.getScaleY(), 0f);
    }

    @Test
    public void aFailedRefreshLeavesTheShownAdUp() throws Exception {
        content = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(android.R.id.content);
        GameStart.idleFor(1);
        // The slots are emptied only after the activity's first idle, so whatever loaded then is
        // all the dialog has, and it must still show with the banner down.
        TestSupport.withoutAds(Constants.nativeID_1, Constants.nativeID_2);
        NativeOneActivity.openAd();
        GameStart.idleFor(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void fallsBackToTheSecondSlot() throws Exception {
        TestSupport.withoutAds(Constants.nativeID_1);
        Dialog dialog = open();
        assertTrue(dialog.isShowing());
        // The title from nativeID_2's entry shows the dialog moved on to the second slot after the
        // first reported no ad.
        assertEquals("Native ad two", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void closesWhenBothSlotsFail() throws Exception {
        TestSupport.withoutAds(Constants.nativeID_1, Constants.nativeID_2);
        Dialog dialog = open();
        assertTrue(dialog == null || !dialog.isShowing());
        assertEquals(1, content.getChildCount());
    }
}
