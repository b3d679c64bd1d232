/*
 * Drives D-pad navigation in the short-video grid, which is three cells wide with two rows per
 * page, so one page holds six cells. It reads selectedIndex, kept by
 * ShortPosterPageSelectedListener, and the adapter's count to decide when to hand focus to the
 * category list, when to scroll a page, and when to ask for the next batch with loadMore.
 * Returning true consumes the key; returning false lets the grid handle it itself.
 */
package com.calrazo.tv.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.calrazo.tv.DimenRes;
import com.calrazo.tv.model.CategoryItem;
import com.calrazo.tv.model.VideoShortItem;
import com.calrazo.tv.utils.LogUtil;

import java.util.List;

class ShortPosterKeyListener implements View.OnKeyListener {

	final ShortPosterListActivity shortPosterListActivity;

	ShortPosterKeyListener(
			final ShortPosterListActivity shortPosterListActivity) {
		this.shortPosterListActivity = shortPosterListActivity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		int pos = shortPosterListActivity.selectedIndex % 3 + 1;// 获取在0-2，3-5，6-7。。等行的第几个位置，对应每个行的第1个位置，第2个位置，第3个位置
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				&& event.getAction() == KeyEvent.ACTION_DOWN) {// 当在每行第一位时按下左按钮时，焦点锁定到左侧分类列表中
			// Only the left column moves focus to the category list. The key is not consumed here,
			// because this path ends at the final return false.
			if (pos == 1) {
				shortPosterListActivity.listView.setFocusItem();
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Loading more needs four things: loaded items, a selection within the last 23 loaded,
			// the last cell of a 12-cell block, and fewer loaded than totalCount. The 12-cell
			// condition already implies pos 3. Example: 48 loaded of 100 at index 35 gives 35 >=
			// 25 and 36 % 12 == 0, so more is requested.
			if (shortPosterListActivity.gridAdapter.getCount() > 0
					&& shortPosterListActivity.selectedIndex >= shortPosterListActivity.gridAdapter
							.getCount() - 23
					&& (shortPosterListActivity.selectedIndex + 1)
							% 12 == 0
					&& pos == 3
					&& shortPosterListActivity.gridAdapter.getCount() < shortPosterListActivity.totalCount) {

				LogUtil.log("ShortPosterListActivity",
						"mAdapter.getCount() = "
								+ shortPosterListActivity.gridAdapter.getCount()
				);

				LogUtil.log("ShortPosterListActivity",
						"mTotalCount = " + shortPosterListActivity.totalCount);

				LogUtil.log("ShortPosterListActivity", "加载更多数据");
				// loadingMore blocks a second request. It is set right after loadMore, and while
				// it is true the page-scroll paths below consume keys without moving.
				if (!shortPosterListActivity.loadingMore) {

					CategoryItem item = shortPosterListActivity.categoryItems
							.get(shortPosterListActivity.listView
									.getSelected());

					if (item != null
							&& !TextUtils
									.isEmpty(item.getTagId())) {

						List<VideoShortItem> list = shortPosterListActivity.videoListCache
								.get(item.getTagId());

						// A request is made only for a tag whose first batch is already in
						// videoListCache. Otherwise the key continues to the scroll logic below.
						if (list != null) {
							shortPosterListActivity.loadMore(item.getTagId());
							shortPosterListActivity.loadingMore = true;
							return true;
						}
					}
				}

			}

			// Right from the last column of a bottom row scrolls one page down and selects six
			// cells on, or three (at most the last item) if six would pass totalCount.
			if (shortPosterListActivity.selectedIndex != shortPosterListActivity.totalCount - 1
					&& shortPosterListActivity.selectedIndex / 3 % 2 != 0
					&& pos == 3) {

				if (shortPosterListActivity.selectedIndex == shortPosterListActivity.totalCount - 1) {
					LogUtil.log("ShortPosterListActivity", "最后一页");
					return true;
				}

				if (shortPosterListActivity.loadingMore) {
					return true;
				}

				// The scroll distance is two row heights plus two grid spacings, one page. For
				// example, 200 px rows with 20 px spacing scroll 440 px.
				shortPosterListActivity.gridView.smoothScrollTo(shortPosterListActivity.gridView
						.getChildAt(0).getHeight()
						* 2
						+ shortPosterListActivity.getResources().getDimensionPixelOffset(
								DimenRes.gridSpacing) * 2);

				// Example with totalCount 20: index 11 selects 17. Index 17 would give 23, which
				// is not below 20, so it selects min(20, 19) = 19.
				if (shortPosterListActivity.selectedIndex + 6 < shortPosterListActivity.totalCount) {
					shortPosterListActivity.gridView
							.setSelection(shortPosterListActivity.selectedIndex + 6);
				} else {
					shortPosterListActivity.gridView
							.setSelection(Math.min(shortPosterListActivity.selectedIndex + 3,
									shortPosterListActivity.totalCount - 1));
				}

			}

			// In a top row, meaning an even row index, right from the last column selects the next
			// cell, the first column of the row below. The method then returns false.
			if (shortPosterListActivity.selectedIndex / 3 % 2 == 0 && pos == 3) {
				shortPosterListActivity.gridView
						.setSelection(shortPosterListActivity.selectedIndex + 1);
			}

		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Up in a top row is always consumed. Past the first page it scrolls back one page and
			// selects six cells earlier, e.g. index 7 goes to 1. On the first page it does
			// nothing. Up in a bottom row is left to the grid.
			if (shortPosterListActivity.selectedIndex / 3 % 2 == 0) {
				if (shortPosterListActivity.selectedIndex / 3 != 0) {
					shortPosterListActivity.gridView
							.smoothScrollTo(-(shortPosterListActivity.gridView
									.getChildAt(0).getHeight() * 2 + shortPosterListActivity
									.getResources().getDimensionPixelOffset(
											DimenRes.gridSpacing) * 2));

					shortPosterListActivity.gridView
							.setSelection(shortPosterListActivity.selectedIndex - 6);
				}
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// This is the same load-more trigger as the right key, but without the column and
			// 12-cell conditions, so down anywhere in the last 23 loaded items can request more.
			if (shortPosterListActivity.gridAdapter.getCount() > 0
					&& shortPosterListActivity.selectedIndex >= shortPosterListActivity.gridAdapter
							.getCount() - 23
					&& shortPosterListActivity.gridAdapter.getCount() < shortPosterListActivity.totalCount) {

				LogUtil.log("ShortPosterListActivity",
						"mAdapter.getCount() = "
								+ shortPosterListActivity.gridAdapter.getCount()
				);

				LogUtil.log("ShortPosterListActivity",
						"mTotalCount = " + shortPosterListActivity.totalCount);

				LogUtil.log("ShortPosterListActivity", "加载更多数据");
				if (!shortPosterListActivity.loadingMore) {

					CategoryItem item = shortPosterListActivity.categoryItems
							.get(shortPosterListActivity.listView
									.getSelected());

					if (item != null
							&& !TextUtils
									.isEmpty(item.getTagId())) {

						List<VideoShortItem> list = shortPosterListActivity.videoListCache
								.get(item.getTagId());

						if (list != null) {
							shortPosterListActivity.loadMore(item.getTagId());
							shortPosterListActivity.loadingMore = true;
							return true;
						}
					}
				}

			}

			if (shortPosterListActivity.selectedIndex / 3 % 2 == 1) {
				// In a bottom row, selectedIndex % 6 is 3, 4 or 5, so (selectedIndex + 1) % 6 is
				// 4, 5 or 0, and this condition holds for every cell of the row.
				if ((shortPosterListActivity.selectedIndex + 1 ) % 6 > 3
						|| (shortPosterListActivity.selectedIndex + 1 ) % 6 == 0) {

					if (shortPosterListActivity.selectedIndex < shortPosterListActivity.gridAdapter
							.getCount()) {

						if (shortPosterListActivity.loadingMore) {
							return true;
						}

						// The page count rounds up. With 20 items there are 20 / 6 + 1 = 4 pages.
						// Index 19 is on page 19 / 6 + 1 = 4, the last page, so down there is
						// consumed without scrolling.
						int extraPage = shortPosterListActivity.totalCount % 6 == 0 ? 0
								: 1;

						int currPage = shortPosterListActivity.selectedIndex / 6 + 1;

						if (currPage == (shortPosterListActivity.totalCount / 6 + extraPage)) {
							LogUtil.log("ShortPosterListActivity", "最后一页");
							return true;
						}

						shortPosterListActivity.gridView
								.smoothScrollTo(shortPosterListActivity.gridView.getChildAt(0)
										.getHeight()
										* 2
										+ shortPosterListActivity.getResources()
												.getDimensionPixelOffset(DimenRes.gridSpacing)
										* 2);

						// Selects the same column on the next page, or the cell three on (at most
						// the last loaded one) when that is past the loaded items.
						if (shortPosterListActivity.selectedIndex + 6 < shortPosterListActivity.gridAdapter
								.getCount()) {
							// Example with 24 loaded: index 16 selects 22. Index 22 would give 28,
							// which is not below 24, so it selects min(25, 23) = 23.
							shortPosterListActivity.gridView
									.setSelection(shortPosterListActivity.selectedIndex + 6);
						} else {
							shortPosterListActivity.gridView
									.setSelection(Math.min(shortPosterListActivity.selectedIndex + 3,
											shortPosterListActivity.gridAdapter.getCount() - 1));
						}

					}

				}
				// Every bottom-row path consumes the key, so the grid's own downward move never
				// runs from a bottom row.
				return true;
			}
		}
		// Key-up events, other keys and paths that did not return above leave the key to the grid.
		return false;
	}
}
