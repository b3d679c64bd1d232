// Stand-in for the com.alala.fqplayer player library, which cannot be had: see stubs/README.
package com.alala.fqplayer;

/** Listener: error. */
public interface s {
    boolean a(GMediaPlayer m, int what, int extra);
}
