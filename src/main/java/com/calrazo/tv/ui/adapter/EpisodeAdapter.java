/*
 * Serves episodes as centred number cells. setData copies the given list into its own and notifies
 * the view; a null list just empties it. getData hands back that internal list itself, so callers
 * see the live data.
 */
package com.calrazo.tv.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrazo.tv.R;
import com.calrazo.tv.model.EpisodeVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Episode numbers; one that is not enabled shows greyed.
 */
public class EpisodeAdapter extends BaseAdapter {
    private final Context context;
    private final List<EpisodeVideo> data = new ArrayList<EpisodeVideo>();

    public EpisodeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<EpisodeVideo> episodes) {
        data.clear();
        if (episodes != null) {
            data.addAll(episodes);
        }
        notifyDataSetChanged();
    }

    public List<EpisodeVideo> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        EpisodeVideo episode = data.get(position);
        view.setGravity(Gravity.CENTER);
        view.setText(String.valueOf(episode.getEpisode()));
        // The colour is set on every bind, because a recycled cell may have shown an episode in
        // the other state.
        view.setTextColor(context.getResources().getColor(
                episode.isEnable() ? R.color.menu_text : R.color.episode_disabled));
        return view;
    }
}
