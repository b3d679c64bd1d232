/*
 * Starts playback of the clicked episode: the activity builds the play info, and the clicked
 * view's tag supplies the current number.
 */
package com.calrazo.tv.ui;

import android.view.View;

import com.calrazo.tv.model.PlayInfo;

class DetailEpisodeClickListenerG implements View.OnClickListener {
    final DetailActivity activity;

    DetailEpisodeClickListenerG(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlayInfo playInfo = activity.buildPlayInfo();
        if (playInfo != null) {
            // A null tag or a tag that is not an Integer makes this line throw.
            playInfo.setCurrentNum((Integer) v.getTag());
            activity.startPlay(playInfo);
        }
    }
}
