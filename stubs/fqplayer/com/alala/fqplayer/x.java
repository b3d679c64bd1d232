// Stand-in for the com.alala.fqplayer player library, which cannot be had: see stubs/README.
package com.alala.fqplayer;

/** Listener: seek complete. */
public interface x {
    void a(GMediaPlayer m);
}
