/*
 * Serves poster-and-title cells for a grid. setData replaces the items and addData appends them,
 * and neither notifies the view, so callers must call notifyDataSetChanged themselves afterwards.
 */
package com.calrazo.tv.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrazo.tv.R;
import com.calrazo.tv.model.VideoShortItem;
import com.calrazo.tv.utils.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Posters with their titles. It keeps its own copy of the items it is given.
 */
public class GridVideoAdapter extends BaseAdapter {
    private final Context context;
    private final List<VideoShortItem> list = new ArrayList<VideoShortItem>();

    public GridVideoAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<? extends VideoShortItem> data) {
        list.clear();
        addData(data);
    }

    public void addData(List<? extends VideoShortItem> data) {
        if (data != null) {
            list.addAll(data);
        }
    }

    /**
     * The internal list itself, not a copy; changes to it show at the next refresh.
     */
    public List<VideoShortItem> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.grid_video_item, parent, false);
        VideoShortItem item = list.get(position);
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        // Goes through the holder, which sets up the image loader on first use.
        ImageLoaderHolder.getInstance().displayImage(item.getCover(), (ImageView) view.findViewById(R.id.poster));
        return view;
    }
}
