/*
 * Picks an HTTP proxy for the current mobile connection. getApnExtraInfo reads the active
 * network's extra info. When the network is connected and that value equals one of four fixed APN
 * names (ignoring case), getProxyHost returns the matching proxy on port 80; otherwise it returns
 * null.
 */
package com.calrazo.tv.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;

public class ProxyUtils {
	
    /**
     * 获取代理host
     */
    public static HttpHost getProxyHost(final Context context) {
    	String extraInfo = getApnExtraInfo(context);
    	boolean isNetworkConnected = isNetworkConnected(context);
    	HttpHost proxyHost = null;
    	
    	// getExtraInfo may give null, so it is checked before any comparison.
    	if (extraInfo != null && isNetworkConnected) {
    		if (extraInfo.equalsIgnoreCase("cmwap")) {
    			proxyHost = new HttpHost("10.0.0.172", 80);
			} else if (extraInfo.equalsIgnoreCase("ctwap")) {
				proxyHost = new HttpHost("10.0.0.200", 80);
			} else if (extraInfo.equalsIgnoreCase("uniwap")) {
				proxyHost = new HttpHost("10.0.0.172", 80);
			} else if (extraInfo.equalsIgnoreCase("3gwap")) {
				proxyHost = new HttpHost("10.0.0.172", 80);
			}
		}

        return proxyHost;
    }
    
    /**
     * 获取apn extra info
     */
    public static String getApnExtraInfo(final Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network this returns an empty string, which matches none of the names;
        // isNetworkConnected is false in that case anyway.
        if (networkInfo == null) {
            return "";
        }
        return networkInfo.getExtraInfo();
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(final Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
