// Stand-in for the com.alala.fqplayer player library, which cannot be had: see stubs/README.
package com.alala.fqplayer;

/** Listener: completion. */
public interface r {
    void a(GMediaPlayer m);
}
