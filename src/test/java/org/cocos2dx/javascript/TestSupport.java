/*
 * Helpers shared by the tests: rewrite the ad inventory without chosen position ids, go back to
 * the default inventory, and search Robolectric's captured log for exact messages.
 */
package org.cocos2dx.javascript;

import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

final class TestSupport {
    private TestSupport() {
    }

    /** Points the ad SDK stand-in at a copy of its inventory that lacks the given position ids. */
    static void withoutAds(String... posIds) throws IOException {
        Properties ads = new Properties();
        try (InputStream in = new FileInputStream("stubs/ads.properties")) {
            ads.load(in);
        }
        for (String posId : posIds) {
            // Keys have the form posId.field; the trailing dot makes "100001" drop only its own
            // keys and not those of an id such as "1000010".
            ads.keySet().removeIf(key -> key.toString().startsWith(posId + "."));
        }
        File file = File.createTempFile("ads", ".properties");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            ads.store(out, null);
        }
        // The inventory file is read again at each lookup, so later loads see this copy at once
        // until resetAds clears the property.
        System.setProperty("mobad.inventory", file.getPath());
    }

    static void resetAds() {
        System.clearProperty("mobad.inventory");
    }

    static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }
}
