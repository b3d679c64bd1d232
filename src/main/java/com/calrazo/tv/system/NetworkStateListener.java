package com.calrazo.tv.system;

public interface NetworkStateListener {
    /**
     * networkState is 0 when no network is connected, 1 when one is.
     */
    void onNetworkChanged(int networkState);
}
