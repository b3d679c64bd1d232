package com.calrazo.tv.utils;

import com.calrazo.tv.TvApplication;

import java.io.File;

/**
 * The upgrade package: the temp file while it downloads, the cache file once complete.
 */
public class CacheFileUtils {
    public static File getCacheFile() {
        return new File(TvApplication.getContext().getCacheDir(), "upgrade.apk");
    }

    public static File getTempFile() {
        return new File(TvApplication.getContext().getCacheDir(), "upgrade.apk.tmp");
    }

    public static boolean delete(File file) {
        return file.delete();
    }
}
