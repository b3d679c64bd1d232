/*
 * Reacts only to network state 0: it hides the loading view, shows a network-unavailable toast and
 * exits the player. Every other state value is ignored.
 */
package com.calrazo.tv.ui;

import com.calrazo.tv.system.NetworkStateListener;
import com.calrazo.tv.utils.ToastUtils;

class PlayerNetworkListener implements NetworkStateListener {

    final PlayerActivity playerActivity;

    PlayerNetworkListener(final PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public void onNetworkChanged(final int networkState) {
        if (networkState == 0) {// 没联网
            playerActivity.showLoading(false);
            ToastUtils.show("网络不可用，请检查网络");
            playerActivity.exitPlayer();
        }
    }
}
