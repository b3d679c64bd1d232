/*
 * Another video of the same title, with the id and cat that open it; toString supplies the list
 * text.
 */
package com.calrazo.tv.model;

public class VideoSet {
    private String id;
    private String cat;
    private String title;

    public String getId() {
        return id;
    }

    public String getCat() {
        return cat;
    }

    @Override
    public String toString() {
        return title;
    }
}
