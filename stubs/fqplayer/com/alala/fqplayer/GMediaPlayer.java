// Stand-in for the com.alala.fqplayer player library, which cannot be had: see stubs/README.
package com.alala.fqplayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A player that decodes nothing. It opens the link, whose body describes the stream as JSON
 * (width, height, duration in ms), and then runs playback on a clock: size and prepared, on the
 * first start the start of rendering (info 3), a time update each second and completion at the
 * end. A link that cannot be
 * opened or read gives the error callback (1, -1004).
 */
public class GMediaPlayer {
    static final int TICK = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    r onCompletion;
    s onError;
    t onTime;
    u onInfo;
    w onPrepared;
    x onSeekComplete;
    y onVideoSize;

    private int width, height, duration, position;
    private boolean prepared, playing, released, rendering;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = Math.min(duration, position + TICK);
            if (onTime != null) onTime.a();
            if (position >= duration) {
                playing = false;
                if (onCompletion != null) onCompletion.a(GMediaPlayer.this);
            } else {
                handler.postDelayed(this, TICK);
            }
        }
    };

    public void setDataSourceAndPrepare(final String link) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
                    InputStream in = c.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    in.close();
                    final JSONObject header = new JSONObject(out.toString("UTF-8"));
                    post(new Runnable() {
                        public void run() {
                            width = header.optInt("width");
                            height = header.optInt("height");
                            duration = header.optInt("duration");
                            prepared = true;
                            if (onVideoSize != null) onVideoSize.a(GMediaPlayer.this, width, height);
                            if (onPrepared != null) onPrepared.a(GMediaPlayer.this);
                        }
                    });
                } catch (Exception e) {
                    post(new Runnable() {
                        public void run() {
                            if (onError != null) onError.a(GMediaPlayer.this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                        }
                    });
                }
            }
        }).start();
    }

    private void post(final Runnable r) {
        handler.post(new Runnable() {
            public void run() {
                if (!released) r.run();
            }
        });
    }

    public void start() {
        if (!prepared || playing || released) return;
        playing = true;
        if (!rendering) {
            rendering = true;
            if (onInfo != null) onInfo.a(this, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
        handler.postDelayed(tick, TICK);
    }

    public void seekTo(int ms) {
        position = Math.max(0, Math.min(duration, ms));
        post(new Runnable() {
            public void run() {
                if (onSeekComplete != null) onSeekComplete.a(GMediaPlayer.this);
            }
        });
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }

    public void release() {
        released = true;
        playing = false;
        handler.removeCallbacks(tick);
    }
}
