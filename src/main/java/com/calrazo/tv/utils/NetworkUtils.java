package com.calrazo.tv.utils;

import android.content.Context;

public class NetworkUtils {
    public static boolean isConnected(Context context) {
        return ProxyUtils.isNetworkConnected(context);
    }

    /**
     * Shows toast, where one is given, when the network is not available.
     */
    public static boolean isNetworkAvailable(Context context, String toast) {
        boolean connected = isConnected(context);
        if (!connected && toast != null) {
            ToastUtils.showText(toast);
        }
        return connected;
    }
}
