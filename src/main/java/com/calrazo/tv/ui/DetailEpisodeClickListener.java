/*
 * Starts playback of the episode whose number is stored as an Integer tag on the clicked view,
 * using a PlayInfo built by the activity; a null PlayInfo plays nothing.
 */
package com.calrazo.tv.ui;

import android.view.View;

import com.calrazo.tv.model.PlayInfo;

class DetailEpisodeClickListener implements View.OnClickListener {

    final DetailActivity detailActivity;

    DetailEpisodeClickListener(final DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onClick(final View v) {
        final PlayInfo play = detailActivity.buildPlayInfo();
        if (play != null) {
            // The view's tag must be an Integer; any other tag type makes this cast throw
            // ClassCastException.
            play.setCurrentNum((Integer) v.getTag());
            detailActivity.startPlay(play);
        }
    }
}
