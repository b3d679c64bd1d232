/*
 * Package details of an upgrade, read by Gson; Serializable so CheckService can receive it as the
 * "upGradeData" intent extra.
 */
package com.calrazo.tv.model;

import java.io.Serializable;

public class UpGradeData implements Serializable {
    private String ver;
    private String force;
    private String url;
    private String cpuConf;

    public String getVer() {
        return ver;
    }

    public String getForce() {
        return force;
    }

    public String getUrl() {
        return url;
    }

    public String getCpuConf() {
        return cpuConf;
    }
}
