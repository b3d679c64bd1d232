/*
 * Plays the clicked grid item as a mini video. The adapter's item at the clicked position is
 * copied into a new PlayInfo: the link as xstm, plus xstmExt, title and cover, with isMini set to
 * 1. That PlayInfo is passed to playVideo, and a null item does nothing.
 */
package com.calrazo.tv.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calrazo.tv.model.PlayInfo;
import com.calrazo.tv.model.VideoShortItem;

/**
 * 播放迷你视频
 */
class ShortPosterItemClickListener implements AdapterView.OnItemClickListener {

	final ShortPosterListActivity shortPosterListActivity;

	ShortPosterItemClickListener(
			final ShortPosterListActivity shortPosterListActivity) {
		this.shortPosterListActivity = shortPosterListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position indexes the adapter list directly, so the list must hold an entry
		// at that position.
		VideoShortItem item = shortPosterListActivity.gridAdapter.getList().get(position);
		if (item != null) {
			PlayInfo info = new PlayInfo();
			info.setXstm(item.getLink());
			info.setXstmExt(item.getXstmExt());
			info.setTitle(item.getTitle());
			info.setIsMini(1);
			info.setCover(item.getCover());
			shortPosterListActivity.playVideo(info);
		}
	}
}
