/*
 * Serves the category list as menu rows. It holds the list it is given, not a copy, so the row
 * count follows that list's current size. Each row's tag carries the category's tag id for whoever
 * reads the clicked view.
 */
package com.calrazo.tv.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrazo.tv.model.CategoryItem;
import com.calrazo.tv.ui.view.LeftMenuItemView;

import java.util.List;

/**
 * One LeftMenuItemView per category, tagged with its tag id.
 */
public class CategoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<CategoryItem> items;

    public CategoryAdapter(Context context, List<CategoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast back, which holds because this adapter only ever creates
        // LeftMenuItemView rows.
        LeftMenuItemView view = convertView != null ? (LeftMenuItemView) convertView : new LeftMenuItemView(context);
        view.setText(items.get(position).getName());
        view.setTag(items.get(position).getTagId());
        return view;
    }
}
