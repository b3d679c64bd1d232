/*
 * Shows one video's detail page and starts its playback. onCreate reads the extras, wires the
 * views and hands clicks to listener classes that receive this activity; then loadDetail sends a
 * VIDEO_DETAIL request with this activity as the callback. onResult fills the title, episodes,
 * recommendations, variety list and video sets, and onError offers a reload dialog. buildPlayInfo
 * turns the loaded detail, plus any chosen variety item, into a PlayInfo, and startPlay opens
 * PlayerActivity with it.
 */
package com.calrazo.tv.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrazo.tv.R;
import com.calrazo.tv.StringRes;
import com.calrazo.tv.api.ApiRequestBuilder;
import com.calrazo.tv.command.HttpTagDispatch;
import com.calrazo.tv.http.HttpEngine;
import com.calrazo.tv.model.EpisodeVideo;
import com.calrazo.tv.model.PlayInfo;
import com.calrazo.tv.model.VarietyListItem;
import com.calrazo.tv.model.VideoDetail;
import com.calrazo.tv.model.VideoSet;
import com.calrazo.tv.task.TaskRunner;
import com.calrazo.tv.ui.adapter.EpisodeAdapter;
import com.calrazo.tv.ui.adapter.GridVideoAdapter;
import com.calrazo.tv.utils.DialogUtils;
import com.calrazo.tv.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail page of the "id" and "cat" extras: title, episodes, variety items, recommendations
 * and the video sets of the same title. "fp" tells where it was opened from.
 */
public class DetailActivity extends BaseActivity {
	/**
	 * Sets the page count by rounding up: 61 episodes give (61 + 29) / 30 = 3 pages, 30 episodes
	 * give 1, and none give 0.
	 */
	static final int EPISODES_PER_PAGE = 30;

	/**
	 * Fields left package-private can be read and set by other classes in this package, such as
	 * the listeners constructed with this activity.
	 */
	String currentId;
	String currentCat;
	String searchFrom;
	String cancelText;
	String reloadText;
	boolean reloadRequested;

	VideoDetail detail;
	int itemCount;
	int currentPage;
	int totalPages;
	/**
	 * Index in videoSets of the set whose id equals currentId, or 0 if none matches.
	 */
	int currentSetIndex;
	List<VideoSet> videoSets = new ArrayList<VideoSet>();
	List<VarietyListItem> varietyList = new ArrayList<VarietyListItem>();
	/**
	 * Within this class it is only read and cleared. buildPlayInfo uses it when it is non-null,
	 * and startPlay resets it after each play.
	 */
	VarietyListItem selectedVariety;

	EpisodeAdapter episodeAdapter;
	GridVideoAdapter recommendAdapter;
	View episodePanel;
	Dialog errorDialog;
	Dialog videoSetDialog;
	private TextView titleView;
	private ProgressBar loader;
	private ListView varietyView;
	private Button videoSetButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		Intent intent = getIntent();
		currentId = intent.getStringExtra("id");
		currentCat = intent.getStringExtra("cat");
		searchFrom = intent.getStringExtra("fp");
		// The button labels are read once here and reused by every error dialog.
		cancelText = getString(StringRes.cancelPlay);
		reloadText = getString(StringRes.reload);

		titleView = (TextView) findViewById(R.id.detail_title);
		loader = (ProgressBar) findViewById(R.id.detail_loading);
		episodePanel = findViewById(R.id.episode_panel);
		episodeAdapter = new EpisodeAdapter(this);
		GridView episodeGrid = (GridView) findViewById(R.id.episode_grid);
		episodeGrid.setAdapter(episodeAdapter);
		episodeGrid.setOnItemClickListener(new DetailEpisodeItemClickListener(this));
		recommendAdapter = new GridVideoAdapter(this);
		GridView recommendGrid = (GridView) findViewById(R.id.recommend_grid);
		recommendGrid.setAdapter(recommendAdapter);
		recommendGrid.setOnItemClickListener(new DetailRecommendClickListener(this));
		varietyView = (ListView) findViewById(R.id.variety_list);
		varietyView.setOnItemClickListener(new DetailVarietyClickListener(this));
		findViewById(R.id.btn_play).setOnClickListener(new DetailActionClickListener(this));
		videoSetButton = (Button) findViewById(R.id.btn_video_set);
		videoSetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showVideoSetDialog();
			}
		});
		// Called last, once every view that the answer fills exists.
		loadDetail();
	}

	final void loadDetail() {
		// Shows the loader first; the answer comes back in onResult or onError on the main thread.
		showLoading(true);
		TaskRunner.execute(ApiRequestBuilder.getInstance().buildDetailRequest(currentId, currentCat), this);
	}

	final void reload() {
		loadDetail();
	}

	final void showLoading(boolean show) {
		loader.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResult(HttpTagDispatch.HttpTag tag, Object result) {
		// Ignores answers for other tags and answers that reach a closing screen.
		if (isFinishing() || !tag.equals(HttpTagDispatch.HttpTag.VIDEO_DETAIL)) {
			return;
		}
		showLoading(false);
		// The cast holds because HttpTagDispatch parses VIDEO_DETAIL bodies into VideoDetail.
		detail = (VideoDetail) result;
		titleView.setText(detail.getTitle());
		episodeAdapter.setData(detail.getEpisodes());
		itemCount = episodeAdapter.getCount();
		totalPages = (itemCount + EPISODES_PER_PAGE - 1) / EPISODES_PER_PAGE;
		// The episode panel is hidden when the adapter reports no episodes.
		episodePanel.setVisibility(itemCount > 0 ? View.VISIBLE : View.GONE);
		recommendAdapter.setData(detail.getRecommend());
		recommendAdapter.notifyDataSetChanged();
		// Null lists become empty ones, so the adapters and the loop below never see null.
		varietyList = detail.getVariety() != null ? detail.getVariety() : new ArrayList<VarietyListItem>();
		varietyView.setAdapter(new ArrayAdapter<VarietyListItem>(this, android.R.layout.simple_list_item_1, varietyList));
		videoSets = detail.getVideoSets() != null ? detail.getVideoSets() : new ArrayList<VideoSet>();
		currentSetIndex = 0;
		// The last match wins: for sets with ids a, b and c and currentId b, currentSetIndex
		// becomes 1.
		for (int i = 0; i < videoSets.size(); i++) {
			if (videoSets.get(i).getId().equals(currentId)) {
				currentSetIndex = i;
			}
		}
		videoSetButton.setVisibility(videoSets.size() > 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode httpCode, String httpCodeVal) {
		if (isFinishing()) {
			return;
		}
		showLoading(false);
		// Only while resumed. A paused screen just hides the loader and gets no dialog, so no
		// reload is offered.
		if (isSetup) {
			// Dismissing the previous dialog keeps a second failure from stacking a second dialog.
			if (errorDialog != null && errorDialog.isShowing()) {
				errorDialog.dismiss();
			}
			// The message is chosen by connectivity at the time of the failure: if connected, the
			// server is blamed; otherwise the missing network is.
			errorDialog = DialogUtils.createSmallDialog(this, null);
			((TextView) errorDialog.findViewById(R.id.tv_hint_msg)).setText(NetworkUtils.isConnected(this)
					? R.string.servers_troubles_txt : R.string.wireless_network_no_link_txt);
			Button reload = (Button) errorDialog.findViewById(R.id.btn_yes);
			reload.setText(reloadText);
			reload.setOnClickListener(new DetailDialogButtonListener(this));
			Button cancel = (Button) errorDialog.findViewById(R.id.btn_no);
			cancel.setText(cancelText);
			cancel.setVisibility(View.VISIBLE);
			cancel.setOnClickListener(new DetailDialogButtonListener(this));
			errorDialog.show();
		}
	}

	/**
	 * Nothing to undo, since TaskRunner calls this only when this screen is finishing.
	 */
	@Override
	public void onCancel(HttpTagDispatch.HttpTag tag) {
	}

	/**
	 * Null until the detail has loaded. A selected variety item is the link to play unless an
	 * episode number is set.
	 */
	PlayInfo buildPlayInfo() {
		if (detail == null) {
			return null;
		}
		PlayInfo info = new PlayInfo();
		info.setId(currentId);
		info.setCate(currentCat);
		info.setFp(searchFrom);
		info.setTitle(detail.getTitle());
		// currentNum stays 0 here; handleActionClick sets it.
		info.setEpisodes(detail.getEpisodes());
		// A chosen variety item replaces both the link to play and the detail's title.
		if (selectedVariety != null) {
			info.setXstm(selectedVariety.getLink());
			info.setTitle(selectedVariety.getTitle());
		}
		return info;
	}

	/**
	 * The action button plays the first enabled episode.
	 */
	void handleActionClick() {
		PlayInfo info = buildPlayInfo();
		if (info == null) {
			return;
		}
		// Example: if episodes 1 and 2 are disabled and 3 is enabled, currentNum becomes 3. If no
		// episode is enabled, nothing plays.
		for (EpisodeVideo episode : episodeAdapter.getData()) {
			if (episode.isEnable()) {
				info.setCurrentNum(episode.getEpisode());
				startPlay(info);
				return;
			}
		}
	}

	void startPlay(PlayInfo info) {
		// Cleared before the null check, so even a start that does nothing forgets the chosen
		// variety item.
		selectedVariety = null;
		if (info != null) {
			Intent intent = new Intent(this, PlayerActivity.class);
			intent.putExtra("playInfo", info);
			startActivity(intent);
		}
	}

	private void showVideoSetDialog() {
		// A new list and dialog are built on each click, and videoSetDialog is replaced by the
		// newest one.
		ListView list = new ListView(this);
		// VideoSet.toString supplies each row's text, which is the set's title.
		list.setAdapter(new ArrayAdapter<VideoSet>(this, android.R.layout.simple_list_item_1, videoSets));
		list.setOnItemClickListener(new DetailVideoSetSelectListener(this));
		videoSetDialog = DialogUtils.createNarrowDialog(this, list);
		videoSetDialog.show();
	}
}
