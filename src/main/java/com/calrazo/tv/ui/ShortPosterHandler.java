package com.calrazo.tv.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShortPosterHandler extends Handler {

	final ShortPosterListActivity shortPosterListActivity;

	ShortPosterHandler(final ShortPosterListActivity shortPosterListActivity) {
		super();
		this.shortPosterListActivity = shortPosterListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// This message only shows the loading bar; nothing here hides it, and other codes are
		// ignored.
		case ShortPosterListActivity.loadingMessageWhat:
			if (shortPosterListActivity.loadingBar != null) {
				shortPosterListActivity.loadingBar.setVisibility(View.VISIBLE);
			}
		
			break;

		default:
			break;
		}

	}
}
