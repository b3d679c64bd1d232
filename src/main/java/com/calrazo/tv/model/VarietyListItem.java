/*
 * A variety entry of a detail page; toString gives the title, which ArrayAdapter displays.
 */
package com.calrazo.tv.model;

public class VarietyListItem {
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return title;
    }
}
