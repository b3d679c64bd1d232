/*
 * Scales the grid's selected cell as the grid gains or loses focus. Gaining focus enlarges the
 * selected view and stores it in enlargedView. Losing focus passes selectedIndex to the list view
 * as its grid position and restores the stored view's size.
 */
package com.calrazo.tv.ui;

import android.view.View;

import com.calrazo.tv.utils.ViewScaleUtils;

class ShortPosterFocusListener implements View.OnFocusChangeListener {

	final ShortPosterListActivity shortPosterListActivity;

	ShortPosterFocusListener(
			final ShortPosterListActivity shortPosterListActivity) {
		this.shortPosterListActivity = shortPosterListActivity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			shortPosterListActivity.enlargedView = shortPosterListActivity.gridView
					.getSelectedView();
			ViewScaleUtils.enlargeView(shortPosterListActivity.enlargedView);
		} else {
			shortPosterListActivity.listView
					.setCurrGridViewPosition(shortPosterListActivity.selectedIndex);
			// enlargedView stays set after restoring, so PlayerPageSelected-style handling in
			// ShortPosterPageSelectedListener restores it again on the next selection made with
			// focus.
			if (shortPosterListActivity.enlargedView != null) {
				ViewScaleUtils.restoreView(shortPosterListActivity.enlargedView);
			}
		}
	}
}
