package com.calrazo.tv.model;

/**
 * Where a video was left: playtimes is the position in ms.
 */
public class PlayRecord {
    private final String playtimes;

    public PlayRecord(String playtimes) {
        this.playtimes = playtimes;
    }

    public String getPlaytimes() {
        return playtimes;
    }
}
