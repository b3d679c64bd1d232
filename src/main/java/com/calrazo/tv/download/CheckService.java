/*
 * Takes the UpGradeData extra and fetches its package into CacheFileUtils' temp file, which is
 * then renamed to the cache file. It opens the system installer on that file through
 * UpgradeFileProvider and records the offered version and the current time. A start that arrives
 * while a download is running is ignored; stopCheck interrupts the running download.
 */
package com.calrazo.tv.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calrazo.tv.config.AppSettings;
import com.calrazo.tv.model.UpGradeData;
import com.calrazo.tv.utils.CacheFileUtils;

import java.io.File;

/**
 * Downloads the upgrade package of the "upGradeData" extra and hands it to the installer.
 */
public class CheckService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra leaves data null, and then nothing starts.
        final UpGradeData data = intent == null ? null : (UpGradeData) intent.getSerializableExtra("upGradeData");
        if (data != null && DownloadThreadManager.getInstance().isIdle()) {
            DownloadThreadManager.getInstance().download(data.getUrl(), CacheFileUtils.getTempFile(),
                    CacheFileUtils.getCacheFile(), new DownloadThreadManager.Listener() {
                        @Override
                        public void onDownloaded(File file) {
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(UpgradeFileProvider.PACKAGE_URI, "application/vnd.android.package-archive");
                            // NEW_TASK is required to start an activity from a Service context.
                            // The read grant lets the installer open PACKAGE_URI.
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(install);
                            AppSettings.setLastUpgradeVersion(data.getVer());
                            AppSettings.setLastUpgradeTime(String.valueOf(System.currentTimeMillis()));
                            stopSelf();
                        }
                    });
        }
        // The system will not recreate this service after killing it.
        return START_NOT_STICKY;
    }

    /**
     * Stops a running download.
     */
    public static void stopCheck() {
        DownloadThreadManager.getInstance().cancel();
    }
}
