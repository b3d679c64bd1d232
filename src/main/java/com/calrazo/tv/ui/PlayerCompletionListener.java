/*
 * Player callback that logs a completion event and passes control to
 * PlayerActivity.onPlayComplete, holding only the activity reference.
 */
package com.calrazo.tv.ui;

import com.alala.fqplayer.GMediaPlayer;
import com.calrazo.tv.utils.LogUtil;

class PlayerCompletionListener implements com.alala.fqplayer.r {

    final PlayerActivity playerActivity;

    PlayerCompletionListener(final PlayerActivity activity) {
        playerActivity = activity;
    }

    // +====================================================================================+
    // | Method invoked when end of a source has been reached.
    // +====================================================================================+
    @Override
    public void a(final GMediaPlayer m) {
        LogUtil.d("GMediaPlayer", "onCompletion");
        // The GMediaPlayer argument is not used; all completion handling happens in the activity.
        playerActivity.onPlayComplete();
    }
}
