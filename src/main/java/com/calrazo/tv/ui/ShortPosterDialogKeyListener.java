/*
 * Dismisses the short-poster error dialog on the back key and returns false for every key, so the
 * dialog's default key handling still runs.
 */
package com.calrazo.tv.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ShortPosterDialogKeyListener implements DialogInterface.OnKeyListener {

	final ShortPosterListActivity shortPosterListActivity;

	ShortPosterDialogKeyListener(
			final ShortPosterListActivity shortPosterListActivity) {
		this.shortPosterListActivity = shortPosterListActivity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			shortPosterListActivity.errorDialog.dismiss();
		}
		return false;
	}

}
