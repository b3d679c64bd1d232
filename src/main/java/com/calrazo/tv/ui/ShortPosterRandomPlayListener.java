/*
 * Plays a random short video when the list view reports an item click, ignoring the position and
 * tag passed in. A uniformly chosen entry of randomList becomes a mini PlayInfo whose short list
 * is the whole randomList and whose cate is -1, and it goes to playVideo. A null or empty
 * randomList calls loadRandomList instead.
 */
package com.calrazo.tv.ui;

import com.calrazo.tv.model.PlayInfo;
import com.calrazo.tv.model.VideoShortItem;
import com.calrazo.tv.ui.view.SmoothScrollListView;

class ShortPosterRandomPlayListener implements SmoothScrollListView.ItemClickListener {

	final ShortPosterListActivity shortPosterListActivity;

	ShortPosterRandomPlayListener(
			final ShortPosterListActivity shortPosterListActivity) {
		this.shortPosterListActivity = shortPosterListActivity;
	}

	@Override
	public void onItemClick(int pos, String tagId) {
		if (shortPosterListActivity.randomList != null
				&& shortPosterListActivity.randomList.size() > 0) {
			// Math.random is at least 0 and below 1, so the index falls in 0 to size - 1. For
			// example, size 5 and 0.87 give 4.
			int index = (int) (Math.random() * shortPosterListActivity.randomList.size());
			VideoShortItem item = shortPosterListActivity.randomList.get(index);
			PlayInfo info = new PlayInfo();
			info.setIsMini(1);
			info.setShortList(shortPosterListActivity.randomList);
			info.setCate("-1");
			info.setXstm(item.getLink());
			info.setXstmExt(item.getXstmExt());
			info.setCover(item.getCover());
			info.setTitle(item.getTitle());
			shortPosterListActivity.playVideo(info);

		} else {
			shortPosterListActivity.loadRandomList();
		}

	}
}
