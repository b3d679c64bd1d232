// Stand-in for the com.alala.fqplayer player library, which cannot be had: see stubs/README.
package com.alala.fqplayer;

/** Listener: time update. */
public interface t {
    void a();
}
