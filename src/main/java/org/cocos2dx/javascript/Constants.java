package org.cocos2dx.javascript;

/**
 * App id and ad position ids, plus the switches the game's ad dialogs read.
 */
public class Constants {
    public static String appid = "30000000";
    public static String splashID = "100001";
    public static String bannerID = "100002";
    public static String nativeID_1 = "100003";
    public static String nativeID_2 = "100004";
    public static String nativeTempletID_1 = "100005";
    public static String nativeTempletID_2 = "100006";
    public static String videoID = "100007";

    /**
     * Non-zero scales the dialogs' close buttons to closeSize/13.
     */
    public static int nStatus = 0;
    public static int closeSize = 13;
    /**
     * With nStatus 0, asks before playing a rewarded video.
     */
    public static boolean bKg = false;
}
