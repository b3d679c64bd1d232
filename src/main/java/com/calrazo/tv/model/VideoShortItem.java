/*
 * Poster item used by video lists, random play lists and recommendations; Serializable so lists of
 * it can travel inside PlayInfo. VideoDetailExtData adds cat to it.
 */
package com.calrazo.tv.model;

import java.io.Serializable;

public class VideoShortItem implements Serializable {
    private String id;
    private String title;
    private String cover;
    private String link;
    private String xstmExt;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getLink() {
        return link;
    }

    public String getXstmExt() {
        return xstmExt;
    }
}
