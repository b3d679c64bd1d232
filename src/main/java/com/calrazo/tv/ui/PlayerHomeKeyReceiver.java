/*
 * Broadcast receiver that closes the player when the system closes its dialogs for the home key or
 * recent apps. For ACTION_CLOSE_SYSTEM_DIALOGS it reads the reason extra and calls exitPlayer when
 * the reason is homekey or recentapps. Other actions, a missing reason and any other reason are
 * ignored.
 */
package com.calrazo.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.calrazo.tv.utils.LogUtil;

class PlayerHomeKeyReceiver extends BroadcastReceiver {

	final String reasonKey = "reason";
	final String globalActionsValue = "globalactions";
	final String recentAppsValue = "recentapps";
	final String homeKeyValue = "homekey";

	final PlayerActivity activity;

	PlayerHomeKeyReceiver(PlayerActivity playerActivity) {
		activity = playerActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
			String reason = intent.getStringExtra(reasonKey);
			if (reason != null) {
				if (reason.equals(homeKeyValue)) {
					// 按下home键
					LogUtil.log("event","按下home键");
			
					activity.exitPlayer();
				} else if (reason.equals(recentAppsValue)) {
					// 长按home键
					LogUtil.log("event","长按home键");
					activity.exitPlayer();

				}
			}
		}
	}
}
