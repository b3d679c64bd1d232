/*
 * Handles taps on the episode list. Disabled entries are ignored; an enabled entry's episode
 * number becomes the current number of the play info that the activity builds, and playback
 * starts.
 */
package com.calrazo.tv.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calrazo.tv.model.PlayInfo;

class DetailEpisodeItemClickListener implements AdapterView.OnItemClickListener {
    final DetailActivity activity;

    DetailEpisodeItemClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.episodeAdapter.getData().get(position).isEnable()) {
            int currNum = activity.episodeAdapter.getData().get(position).getEpisode();
            PlayInfo playInfo = activity.buildPlayInfo();
            if (playInfo != null) {
                playInfo.setCurrentNum(currNum);
            }
            // startPlay is reached even when buildPlayInfo returned null; only the number
            // assignment is skipped in that case.
            activity.startPlay(playInfo);
        }
    }
}
