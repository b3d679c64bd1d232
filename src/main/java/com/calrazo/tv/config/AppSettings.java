/*
 * Reads and writes text settings in the private SharedPreferences file "app_settings", reached
 * through TvApplication's static context, so the calls work only after the application has been
 * created. A key that was never written reads as "". Writes use apply, which updates memory at
 * once and saves to disk in the background.
 */
package com.calrazo.tv.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrazo.tv.TvApplication;

public class AppSettings {
    private static final String NAME = "app_settings";

    static SharedPreferences prefs() {
        return TvApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return prefs().getString(key, "");
    }

    private static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getChannel() {
        return get("channel");
    }

    public static void setCpuConf(String cpuConf) {
        set("cpu_conf", cpuConf);
    }

    public static String getLastUpgradeVersion() {
        return get("last_upgrade_version");
    }

    public static void setLastUpgradeVersion(String version) {
        set("last_upgrade_version", version);
    }

    public static String getLastUpgradeTime() {
        return get("last_upgrade_time");
    }

    public static void setLastUpgradeTime(String time) {
        set("last_upgrade_time", time);
    }

    public static void setUseDuration(String seconds) {
        set("use_duration", seconds);
    }

    /**
     * Kept play position of a video, in ms as text, or "" when none is kept.
     */
    public static String getPlayRecord(String key) {
        // Keys get a prefix, so key "42" is stored under "play_record_42" and a video's record
        // cannot clash with the fixed setting names.
        return get("play_record_" + key);
    }

    public static void setPlayRecord(String key, String playtimes) {
        set("play_record_" + key, playtimes);
    }
}
