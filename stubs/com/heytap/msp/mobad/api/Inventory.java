// Stand-in for the ad SDK's ad server (no ad service here): ads come from a properties file keyed
// by position id, named by the system property mobad.inventory (default stubs/ads.properties).
// Every answer is posted to the main thread, never given inline.
package com.heytap.msp.mobad.api;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class Inventory {
    public static final int NO_AD = 10001;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Inventory() {
    }

    /** The entry's value for key, or null; an id has an entry when it has a title. */
    public static String get(String posId, String key) {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("mobad.inventory", "stubs/ads.properties"))) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        return properties.getProperty(posId + "." + key);
    }

    public static boolean has(String posId) {
        return get(posId, "title") != null;
    }

    public static int seconds(String posId) {
        String seconds = get(posId, "seconds");
        return seconds == null ? 0 : Integer.parseInt(seconds.trim());
    }

    public static String noAd(String posId) {
        return "no ad for position id " + posId;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }
}
