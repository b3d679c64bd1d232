/*
 * Tracks the grid selection for the short-poster screen. It stores the position in selectedIndex,
 * which the key and focus listeners read. While the grid has focus, it moves the enlarged
 * highlight to the new cell. It also rewrites the page label as current page over total pages at
 * six cells per page, with the total part in the pageTotal color.
 */
package com.calrazo.tv.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;

import com.calrazo.tv.ColorRes;
import com.calrazo.tv.utils.ViewScaleUtils;

/**
 * 当网格内焦点切换时重新设置网格大小和页码。
 */
class ShortPosterPageSelectedListener implements AdapterView.OnItemSelectedListener {

	final ShortPosterListActivity shortPosterListActivity;

	ShortPosterPageSelectedListener(
			final ShortPosterListActivity shortPosterListActivity) {
		this.shortPosterListActivity = shortPosterListActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		shortPosterListActivity.selectedIndex = position;

		if (parent.hasFocus()) {
			if (shortPosterListActivity.enlargedView != null) {
				// 恢复上一个选中的View的大小
				ViewScaleUtils.restoreView(shortPosterListActivity.enlargedView);
			}
			ViewScaleUtils.enlargeView(view);
			shortPosterListActivity.enlargedView = view;
		} else {
			// Without focus, the previous enlargement is undone and forgotten, and
			// ShortPosterFocusListener enlarges the selected view again when focus returns.
			if (shortPosterListActivity.enlargedView != null) {
				ViewScaleUtils.restoreView(shortPosterListActivity.enlargedView);
				shortPosterListActivity.enlargedView = null;
			}
		}
		// 最后一页可能小于6个
		int extraPage = (shortPosterListActivity.totalCount % 6 == 0) ? 0 : 1;
		// Example: totalCount 20 and selectedIndex 13 give 13 / 6 + 1 = 3 and 20 / 6 + 1 = 4, so
		// the label reads 3/4页.
		String pageStr = (shortPosterListActivity.selectedIndex / 6 + 1) + "/"
				+ (shortPosterListActivity.totalCount / 6 + extraPage) + "页";

		SpannableString ss = new SpannableString(pageStr);

		// Both spans run from the last slash to the end, covering the slash and total, e.g. /4页. A
		// relative size of 1.0 keeps the text at its normal size.
		ss.setSpan(new RelativeSizeSpan(1.0f), pageStr.lastIndexOf("/"),
				pageStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ss.setSpan(new ForegroundColorSpan(shortPosterListActivity.getResources()
				.getColor(ColorRes.pageTotal)), pageStr.lastIndexOf("/"),
				pageStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		shortPosterListActivity.pageText.setText(ss);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Unlike the focus-loss path in onItemSelected, this restores the view's size but leaves
		// enlargedView set.
		if (shortPosterListActivity.enlargedView != null) {
			ViewScaleUtils.restoreView(shortPosterListActivity.enlargedView);
		}
	}
}
