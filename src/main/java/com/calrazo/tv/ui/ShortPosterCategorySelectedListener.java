/*
 * Switches the short-video grid when the selected category changes. If the category's tag has a
 * cached list, the grid shows it at once from videoListCache, with the count from totalCountCache
 * and focus and scroll reset to the first cell. An uncached tag is fetched with loadChannel.
 * lastCategoryPosition is updated even for a null item or empty tag, so reselecting that position
 * is ignored afterwards.
 */
package com.calrazo.tv.ui;

import android.text.TextUtils;

import com.calrazo.tv.model.CategoryItem;
import com.calrazo.tv.model.VideoShortItem;
import com.calrazo.tv.ui.view.SmoothScrollListView;

import java.util.List;

class ShortPosterCategorySelectedListener implements
		SmoothScrollListView.OnItemSelectedListener {

	final ShortPosterListActivity shortPosterListActivity;

	ShortPosterCategorySelectedListener(
			final ShortPosterListActivity shortPosterListActivity) {
		this.shortPosterListActivity = shortPosterListActivity;
	}

	@Override
	public void onItemSelected(int pos) {
		// Reselecting the last handled category position does nothing.
		if (shortPosterListActivity.lastCategoryPosition != pos) {
			CategoryItem item = shortPosterListActivity.categoryItems.get(pos);

			if (item != null && !TextUtils.isEmpty(item.getTagId())) {
				List<VideoShortItem> list = shortPosterListActivity.videoListCache.get(item.getTagId());

				if (list == null) {
					shortPosterListActivity.loadChannel(item.getTagId());
				} else {

					shortPosterListActivity.gridAdapter.setData(list);
					shortPosterListActivity.gridAdapter.notifyDataSetChanged();
					// Focus position, selection and scroll all return to 0 so the swapped-in list
					// starts at its first cell.
					shortPosterListActivity.listView.setCurrGridViewPosition(0);// 初始化焦点位置
					shortPosterListActivity.gridView.setSelection(0);
					shortPosterListActivity.listView.setLoading(false);
					shortPosterListActivity.gridView.scrollTo(0, 0);
					// The cached Integer is unboxed here, so every tag cached in videoListCache
					// also needs an entry in totalCountCache. For example, a count of 37 sets
					// totalCount to 37 and the label to 37个视频.
					int count = shortPosterListActivity.totalCountCache.get(item.getTagId());

					shortPosterListActivity.totalCount = count;
					shortPosterListActivity.totalCountText.setText(count + "个视频");
					shortPosterListActivity.updatePageText();
				}
			}

			shortPosterListActivity.lastCategoryPosition = pos;
		}
	}
}
