/*
 * Plays the numbered item whose Integer tag is on the clicked view: the activity builds a
 * PlayInfo, the tag sets its current number, and startPlay runs unless the PlayInfo is null.
 */
package com.calrazo.tv.ui;

import android.view.View;

import com.calrazo.tv.model.PlayInfo;

class DetailNumberClickListener implements View.OnClickListener {

    final DetailActivity detailActivity;

    DetailNumberClickListener(final DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onClick(final View v) {
        final PlayInfo play = detailActivity.buildPlayInfo();
        if (play != null) {
            play.setCurrentNum((Integer) v.getTag());
            detailActivity.startPlay(play);
        }
    }
}
