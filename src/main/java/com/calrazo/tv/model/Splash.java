package com.calrazo.tv.model;

/**
 * A fetched splash: data names its image file.
 */
public class Splash {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
