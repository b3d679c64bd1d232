/*
 * Video-size callback that treats a positive width and height as the start of real playback. It
 * applies playInfo's video ratio and hides the loading view unless the last info code was
 * buffering start. It then sets videoStarted, stamps videoStartTime and cancels timeoutRunnable. A
 * zero or negative dimension changes nothing.
 */
package com.calrazo.tv.ui;

import android.media.MediaPlayer;

import com.alala.fqplayer.GMediaPlayer;
import com.calrazo.tv.utils.LogUtil;

class PlayerVideoSizeListener implements com.alala.fqplayer.y {

    final PlayerActivity playerActivity;

    PlayerVideoSizeListener(final PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public void a(final GMediaPlayer m, final int width,
                  final int height) {
        LogUtil.d("GMediaPlayer", "onVideoSizeChanged-width=" + width
                + "height=" + height);
        LogUtil.print("onVideoSizeChanged = oninfo_what="
                + playerActivity.infoWhat);
        if (width > 0 && height > 0) {
            if (playerActivity.playInfo != null) {
                playerActivity.setVideoRatio(playerActivity.playInfo
                        .getPlayVideoRadio());
            }
            // The spinner stays up while buffering.
            if (playerActivity.infoWhat != MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                playerActivity.showLoading(false);
            }
            playerActivity.videoStarted = true;
            // videoStartTime is restamped on every positive size report, not only the first,
            // because videoStarted is not checked first.
            playerActivity.videoStartTime = System
                    .currentTimeMillis();
            if (playerActivity.handler != null)
                playerActivity.handler.removeCallbacks(playerActivity.timeoutRunnable);
        }
    }
}
