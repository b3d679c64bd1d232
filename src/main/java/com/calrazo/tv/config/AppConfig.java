package com.calrazo.tv.config;

public class AppConfig {
    public static final String appTitle = "短视频";

    /**
     * Address of the catalogue API, with a trailing slash; the system property "calrazo.api"
     * sets it.
     */
    public static String apiBase = System.getProperty("calrazo.api", "http://localhost:8089/");

    public static boolean upgradeEnabled = true;
}
