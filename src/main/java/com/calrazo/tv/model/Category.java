/*
 * Gson target for the category answer: a list of CategoryItem entries.
 */
package com.calrazo.tv.model;

import java.util.List;

public class Category {
    private List<CategoryItem> data;

    public List<CategoryItem> getData() {
        return data;
    }
}
