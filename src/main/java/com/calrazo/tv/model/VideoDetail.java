/*
 * Any list here is null when the answer omits it. DetailActivity replaces null variety and
 * video-set lists with empty ones, but passes episodes and recommend to its adapters as they are.
 */
package com.calrazo.tv.model;

import java.util.ArrayList;

/**
 * The detail page of one video.
 */
public class VideoDetail {
    private String title;
    private ArrayList<EpisodeVideo> episodes;
    private ArrayList<VideoDetailExtData> recommend;
    private ArrayList<VarietyListItem> variety;
    private ArrayList<VideoSet> videoSets;

    public String getTitle() {
        return title;
    }

    public ArrayList<EpisodeVideo> getEpisodes() {
        return episodes;
    }

    public ArrayList<VideoDetailExtData> getRecommend() {
        return recommend;
    }

    public ArrayList<VarietyListItem> getVariety() {
        return variety;
    }

    public ArrayList<VideoSet> getVideoSets() {
        return videoSets;
    }
}
