/*
 * One episode read by Gson; Serializable so it travels inside PlayInfo. The play button skips
 * disabled episodes.
 */
package com.calrazo.tv.model;

import java.io.Serializable;

public class EpisodeVideo implements Serializable {
    private int episode;
    private boolean enable;
    private String link;

    public int getEpisode() {
        return episode;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getLink() {
        return link;
    }
}
