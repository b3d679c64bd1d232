/*
 * On click, dismisses the splash activity's dialog and then finishes the activity.
 */
package com.calrazo.tv.ui;

import android.view.View;

class SplashDismissClickListener implements View.OnClickListener {

	final SplashActivity splashActivity;

	SplashDismissClickListener(final SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public void onClick(View v) {
		splashActivity.dialog.dismiss();
		splashActivity.finish();
	}

}
