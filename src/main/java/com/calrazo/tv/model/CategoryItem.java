/*
 * One category entry read by Gson: its tagId and display name.
 */
package com.calrazo.tv.model;

public class CategoryItem {
    private String tagId;
    private String name;

    public String getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }
}
