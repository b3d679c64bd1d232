/*
 * Short toasts on the application context, so they can be shown without an activity; show(int)
 * resolves a string resource first.
 */
package com.calrazo.tv.utils;

import android.widget.Toast;

import com.calrazo.tv.TvApplication;

public class ToastUtils {
    public static void showText(String text) {
        Toast.makeText(TvApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        showText(text);
    }

    public static void show(int resId) {
        showText(TvApplication.getContext().getString(resId));
    }
}
