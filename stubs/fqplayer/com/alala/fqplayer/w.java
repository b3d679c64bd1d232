// Stand-in for the com.alala.fqplayer player library, which cannot be had: see stubs/README.
package com.alala.fqplayer;

/** Listener: prepared. */
public interface w {
    void a(GMediaPlayer m);
}
