// Stand-in for the com.alala.fqplayer player library, which cannot be had: see stubs/README.
package com.alala.fqplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view the video would be drawn in: a black area around one GMediaPlayer per link.
 */
public class GVideoView extends View {
    private GMediaPlayer player;
    private r onCompletion;
    private s onError;
    private t onTime;
    private u onInfo;
    private w onPrepared;
    private x onSeekComplete;
    private y onVideoSize;

    public GVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnCompletionListener(r l) { onCompletion = l; }
    public void setOnErrorListener(s l) { onError = l; }
    public void setOnGetTimeListener(t l) { onTime = l; }
    public void setOnInfoListener(u l) { onInfo = l; }
    public void setOnPreparedListener(w l) { onPrepared = l; }
    public void setOnSeekCompleteListener(x l) { onSeekComplete = l; }
    public void setOnVideoSizeChangedListener(y l) { onVideoSize = l; }

    public void setVideoPath(String link) {
        stopPlayback();
        player = new GMediaPlayer();
        player.onCompletion = onCompletion;
        player.onError = onError;
        player.onTime = onTime;
        player.onInfo = onInfo;
        player.onPrepared = onPrepared;
        player.onSeekComplete = onSeekComplete;
        player.onVideoSize = onVideoSize;
        player.setDataSourceAndPrepare(link);
    }

    public void start() { if (player != null) player.start(); }
    public void seekTo(int ms) { if (player != null) player.seekTo(ms); }
    public int getDuration() { return player == null ? 0 : player.getDuration(); }

    /** Position reached, in ms. */
    public int getPlayTime() { return player == null ? 0 : player.getCurrentPosition(); }

    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
