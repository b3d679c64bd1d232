/*
 * Prepared callback for the player. It resets bufferedSize to 0 and cancels the pending
 * timeoutRunnable so the load timeout cannot fire. It then calls startPlayback.
 */
package com.calrazo.tv.ui;

import com.alala.fqplayer.GMediaPlayer;
import com.calrazo.tv.utils.LogUtil;

class PlayerPreparedListener implements com.alala.fqplayer.w {

    final PlayerActivity playerActivity;

    PlayerPreparedListener(final PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public void a(final GMediaPlayer m) {
        LogUtil.d("PlayerActivity",
                "setOnPreparedListener>>>>onPrepared");
        playerActivity.bufferedSize = 0;
        if (playerActivity.handler != null)
            playerActivity.handler.removeCallbacks(playerActivity.timeoutRunnable);
        playerActivity.startPlayback();
    }
}
