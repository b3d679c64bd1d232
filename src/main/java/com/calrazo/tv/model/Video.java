package com.calrazo.tv.model;

import java.util.HashMap;
import java.util.List;

/**
 * Each entry holds "isMini" (String), "tagId" (String), "count" (Integer) and "list"
 * (ArrayList of VideoShortItem).
 */
public class Video {
    private List<HashMap<String, Object>> data;

    public List<HashMap<String, Object>> getData() {
        return data;
    }

    public void setData(List<HashMap<String, Object>> data) {
        this.data = data;
    }
}
