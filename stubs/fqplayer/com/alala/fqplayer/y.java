// Stand-in for the com.alala.fqplayer player library, which cannot be had: see stubs/README.
package com.alala.fqplayer;

/** Listener: video size. */
public interface y {
    void a(GMediaPlayer m, int width, int height);
}
