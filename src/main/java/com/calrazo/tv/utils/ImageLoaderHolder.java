/*
 * A single holder around the image loader. init sets it up only once, with a memory cache and the
 * default poster shown while loading, for an empty URL and on failure. displayImage calls init
 * first, so images can be shown before any explicit init.
 */
package com.calrazo.tv.utils;

import android.widget.ImageView;

import com.calrazo.tv.R;
import com.calrazo.tv.TvApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderHolder {
    private static final ImageLoaderHolder instance = new ImageLoaderHolder();

    public static ImageLoaderHolder getInstance() {
        return instance;
    }

    public void init() {
        // Guarded so that repeated calls, including one per displayImage, keep the first
        // configuration.
        if (!ImageLoader.getInstance().isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.poster_default)
                    .showImageForEmptyUri(R.drawable.poster_default)
                    .showImageOnFail(R.drawable.poster_default)
                    .cacheInMemory(true).build();
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(TvApplication.getContext())
                    .defaultDisplayImageOptions(options).build());
        }
    }

    public void displayImage(String url, ImageView view) {
        init();
        ImageLoader.getInstance().displayImage(url, view);
    }
}
