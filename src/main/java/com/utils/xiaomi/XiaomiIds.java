package com.utils.xiaomi;

/**
 * The game's own app id, key and placement ids. These are placeholders: each game replaces them
 * with the ids it was given.
 */
public class XiaomiIds {
    public static final String MI_APP_ID = "mi_app_id";
    public static final String MI_APP_KEY = "mi_app_key";
    public static final String MI_BANNER_ID = "mi_banner_id";
    public static final String MI_TEMPLATE_BANNER = "mi_template_banner_id";
    public static final String MI_SDK_INTERSTITIAL_ID = "mi_interstitial_id";
    public static final String MI_TEMPLATE_INTERSTITIAL_ID = "mi_template_interstitial_id";
    public static final String MI_REWARDED_VIDEO = "mi_rewarded_video_id";
    public static final String MI_TEMPLATE_REWARDED_VIDEO = "mi_template_rewarded_video_id";
}
