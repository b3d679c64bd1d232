/*
 * Serves the downloaded upgrade package read-only, whatever URI or mode is asked for. Query,
 * insert, delete and update do nothing. CheckService gives PACKAGE_URI to the installer together
 * with a read grant.
 */
package com.calrazo.tv.download;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.calrazo.tv.utils.CacheFileUtils;

import java.io.FileNotFoundException;

/**
 * Lets the installer read the downloaded upgrade package, read-only, through a content:// link.
 */
public class UpgradeFileProvider extends ContentProvider {
    /**
     * Its authority must match the one this provider is registered under, or the installer cannot
     * resolve the link.
     */
    public static final Uri PACKAGE_URI = Uri.parse("content://com.calrazo.tv.upgrade/upgrade.apk");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Throws FileNotFoundException when no package has been downloaded yet.
        return ParcelFileDescriptor.open(CacheFileUtils.getCacheFile(), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "application/vnd.android.package-archive";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
