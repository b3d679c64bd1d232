package com.calrazo.tv.utils;

/**
 * Sends a play report from a background thread.
 */
public class ReportUtils {
    public static void report(String stt, String id, String cat, String etype, String flt, String site,
            String quality, String url, String ptime, String ktime, String kcount) {
        new Thread(new ReportRunnable(stt, id, cat, etype, flt, site, quality, url, ptime, ktime, kcount)).start();
    }
}
