/*
 * Checks that MainActivity fills its content view with the inventory's banner title, that
 * destroyBanner removes it, and that two openBanner calls in a row add only one banner.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void showsItsBannerAndRemovesAndRestoresIt() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameStart.idleFor(1);
        ViewGroup content = game.findViewById(android.R.id.content);
        assertEquals("Banner ad", ((TextView) content.getChildAt(0)).getText().toString());

        MainActivity.destroyBanner();
        // runOnUiThread runs the task at once on the main thread this test runs on, so the removal
        // shows without idling.
        assertEquals(0, content.getChildCount());
        MainActivity.openBanner();
        MainActivity.openBanner();
        GameStart.idleFor(1);
        assertEquals(1, content.getChildCount());
        assertEquals("Banner ad", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
