/*
 * Seek-complete callback that logs the event and clears the activity's isSeeking flag, the only
 * state it changes.
 */
package com.calrazo.tv.ui;

import com.alala.fqplayer.GMediaPlayer;
import com.calrazo.tv.utils.LogUtil;

class PlayerSeekCompleteListener implements com.alala.fqplayer.x {

    final PlayerActivity playerActivity;

    PlayerSeekCompleteListener(final PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public void a(final GMediaPlayer m) {
        LogUtil.d("GMediaPlayer", "onSeekComplete");
        playerActivity.isSeeking = false;
    }
}
