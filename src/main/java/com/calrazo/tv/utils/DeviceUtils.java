/*
 * Static device and app queries, each reading from the application context or from config.
 */
package com.calrazo.tv.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.calrazo.tv.TvApplication;
import com.calrazo.tv.config.AppConfig;

import java.util.List;

public class DeviceUtils {
    /**
     * Milliseconds per pixel of a grid scroll.
     */
    public static float getScrollRate() {
        // Fixed at one millisecond per pixel whatever the device.
        return 1.0f;
    }

    public static int getVersionCode() {
        Context context = TvApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0 when the package manager cannot find this package.
            return 0;
        }
    }

    public static boolean isUpgradeEnabled() {
        return AppConfig.upgradeEnabled;
    }

    public static boolean isActivityOnTop(String className) {
        ActivityManager manager = (ActivityManager) TvApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for the top task only, then compares its top activity by full class name; no task
        // or no top activity gives false.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }
}
