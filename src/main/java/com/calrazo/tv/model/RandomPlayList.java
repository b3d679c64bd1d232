/*
 * Gson target for the random answer: a list of short video items.
 */
package com.calrazo.tv.model;

import java.util.ArrayList;

public class RandomPlayList {
    private ArrayList<VideoShortItem> data;

    public ArrayList<VideoShortItem> getData() {
        return data;
    }
}
