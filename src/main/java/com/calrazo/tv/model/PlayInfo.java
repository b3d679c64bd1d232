/*
 * Holds everything the player needs. DetailActivity fills it and passes it as the "playInfo"
 * intent extra, which is why it and each type it holds are Serializable.
 */
package com.calrazo.tv.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the player plays: a mini video (xstm is its link, shortList what follows it) or an
 * episode of a detail page (currentNum of episodes).
 */
public class PlayInfo implements Serializable {
    private String id;
    /**
     * DetailActivity sets it from a chosen variety item's link; otherwise it stays null.
     */
    private String xstm;
    private String xstmExt;
    private String title;
    private int isMini;
    private String cover;
    /**
     * DetailActivity leaves it null.
     */
    private ArrayList<VideoShortItem> shortList;
    /**
     * The cat extra that DetailActivity was opened with.
     */
    private String cate;
    /**
     * The "fp" extra that DetailActivity was opened with, passed on unchanged.
     */
    private String fp;
    /**
     * An episode number taken from EpisodeVideo.getEpisode, not a list position; it is 0 until
     * set.
     */
    private int currentNum;
    private int playVideoRadio;
    /**
     * Set to the detail page's whole episode list, and read together with currentNum.
     */
    private ArrayList<EpisodeVideo> episodes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXstm() {
        return xstm;
    }

    public void setXstm(String xstm) {
        this.xstm = xstm;
    }

    public String getXstmExt() {
        return xstmExt;
    }

    public void setXstmExt(String xstmExt) {
        this.xstmExt = xstmExt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsMini() {
        return isMini;
    }

    public void setIsMini(int isMini) {
        this.isMini = isMini;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public ArrayList<VideoShortItem> getShortList() {
        return shortList;
    }

    public void setShortList(ArrayList<VideoShortItem> shortList) {
        this.shortList = shortList;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public int getPlayVideoRadio() {
        return playVideoRadio;
    }

    public ArrayList<EpisodeVideo> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(ArrayList<EpisodeVideo> episodes) {
        this.episodes = episodes;
    }
}
