package com.calrazo.tv.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calrazo.tv.TvApplication;
import com.calrazo.tv.model.Splash;

/**
 * The splash last fetched: its image name is kept in the "splash" preferences.
 */
public class SplashCache {
    public static Splash load() {
        String name = TvApplication.getContext().getSharedPreferences("splash", Context.MODE_PRIVATE)
                .getString("data", null);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Splash splash = new Splash();
        splash.setData(name);
        return splash;
    }
}
