/*
 * Error callback for the player. It logs what and extra. While the activity is not finishing, it
 * records PLAYER_ERROR and calls handleError. Once the activity is finishing, it only removes the
 * pending timeoutRunnable from the handler.
 */
package com.calrazo.tv.ui;

import com.alala.fqplayer.GMediaPlayer;
import com.calrazo.tv.utils.LogUtil;
import com.calrazo.tv.utils.PlayErrorType;

class PlayerErrorListener implements com.alala.fqplayer.s {

    final PlayerActivity playerActivity;

    PlayerErrorListener(final PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public boolean a(final GMediaPlayer m, final int what,
                     final int extra) {
        LogUtil.d("GMediaPlayer", "onError>..what=" + what + " extra="
                + extra);
        if (!playerActivity.isFinishing()) {
            playerActivity.recordError(PlayErrorType.PLAYER_ERROR);
            playerActivity.handleError();
        } else {
            // Removing the callback keeps the timeout runnable from running after the activity has
            // begun finishing.
            if (playerActivity.handler != null)
                playerActivity.handler.removeCallbacks(playerActivity.timeoutRunnable);
        }
        return true;
    }
}
