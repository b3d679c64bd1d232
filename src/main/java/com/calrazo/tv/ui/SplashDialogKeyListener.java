/*
 * Dismisses the splash activity's dialog on the back key and returns false for every key, so the
 * dialog's default key handling still runs.
 */
package com.calrazo.tv.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SplashDialogKeyListener implements DialogInterface.OnKeyListener {

	final SplashActivity splashActivity;

	SplashDialogKeyListener(final SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			splashActivity.dialog.dismiss();
		}
		return false;
	}

}
