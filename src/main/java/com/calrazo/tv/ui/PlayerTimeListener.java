/*
 * Time callback that reads the current play time from the activity's videoView and passes it to
 * the media controller's updateTime.
 */
package com.calrazo.tv.ui;

import com.calrazo.tv.utils.LogUtil;

class PlayerTimeListener implements com.alala.fqplayer.t {

    final PlayerActivity playerActivity;

    PlayerTimeListener(final PlayerActivity activity) {
        playerActivity = activity;
    }

    // +====================================================================================+
    // | Method invoked when to update duration and position.
    // +====================================================================================+
    @Override
    public void a() {
        LogUtil.d("GMediaPlayer", "onGetTime");
        // Neither mediaController nor videoView is checked for null, so both must exist before the
        // player reports time.
        playerActivity.mediaController.updateTime(playerActivity.videoView.getPlayTime());
    }
}
