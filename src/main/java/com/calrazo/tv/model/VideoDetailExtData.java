package com.calrazo.tv.model;

/**
 * A recommended video: a poster with the cat its detail page needs.
 */
public class VideoDetailExtData extends VideoShortItem {
    private String cat;

    public String getCat() {
        return cat;
    }
}
