package com.calrazo.tv.utils;

import com.calrazo.tv.TvApplication;

import java.io.File;

public class ImagePathUtils {
    /**
     * Where a downloaded image of that name is kept.
     */
    public static String getImagePath(String name) {
        return new File(new File(TvApplication.getContext().getFilesDir(), "images"), name).getPath();
    }
}
