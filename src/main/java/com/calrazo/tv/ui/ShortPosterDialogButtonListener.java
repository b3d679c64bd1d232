/*
 * Handles the short-poster error dialog's buttons by comparing the trimmed label with the
 * cancelPlay and reload strings. Reload calls loadData, cancel does nothing extra, and every
 * click, whether it matches or not, dismisses errorDialog.
 */
package com.calrazo.tv.ui;

import android.view.View;
import android.widget.Button;

import com.calrazo.tv.StringRes;

class ShortPosterDialogButtonListener implements View.OnClickListener {

	final ShortPosterListActivity shortPosterListActivity;

	ShortPosterDialogButtonListener(
			final ShortPosterListActivity shortPosterListActivity) {
		this.shortPosterListActivity = shortPosterListActivity;
	}

	@Override
	public void onClick(View v) {
		String btnText = ((Button) v).getText().toString().trim();
		// The cancel branch is empty, so a cancel label goes straight to the dismiss below.
		if (btnText.equals(shortPosterListActivity
				.getString(StringRes.cancelPlay))) {// 取消播放
		} else if (btnText.equals(shortPosterListActivity
				.getString(StringRes.reload))) {// 重新加载
			shortPosterListActivity.loadData();
		}
		shortPosterListActivity.errorDialog.dismiss();
	}

}
