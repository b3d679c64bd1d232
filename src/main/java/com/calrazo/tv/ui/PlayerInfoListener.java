/*
 * Info callback for the player that tracks buffering. It stores every what code in infoWhat. At
 * buffering start it shows the loading view, and at buffering end or video rendering start it
 * hides it. While playInfo is set, it also counts buffering starts and adds each start-to-end
 * interval to bufferDuration.
 */
package com.calrazo.tv.ui;

import android.media.MediaPlayer;

import com.alala.fqplayer.GMediaPlayer;
import com.calrazo.tv.utils.LogUtil;

class PlayerInfoListener implements com.alala.fqplayer.u {

    final PlayerActivity playerActivity;

    PlayerInfoListener(final PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public boolean a(final GMediaPlayer m, final int what,
                     final int extra) {
        LogUtil.d("GMediaPlayer", "onInfo--what=" + what);
        // Every code is stored so PlayerVideoSizeListener can check whether buffering start was
        // the last reported code before it hides the loading view.
        playerActivity.infoWhat = what;
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            LogUtil.d("GMediaPlayer", "start");
            playerActivity.showLoading(true);
            if (playerActivity.playInfo != null) {
                playerActivity.bufferCount++;
                playerActivity.bufferStartTime = System
                        .currentTimeMillis();
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END
                || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            LogUtil.d("GMediaPlayer", "end");
            playerActivity.showLoading(false);
            if (playerActivity.playInfo != null) {
                // Example: buffering starts at 10000 ms and ends at 12500 ms, adding 2500 ms. A
                // rendering-start code also reaches this line and measures from the last stored
                // bufferStartTime.
                playerActivity.bufferDuration +=
                        System.currentTimeMillis()
                                - playerActivity.bufferStartTime;
            }
        } else if (what == MediaPlayer.MEDIA_INFO_METADATA_UPDATE) {
            LogUtil.d("GMediaPlayer", "update");
        }
        return true;
    }
}
