/*
 * Plays a video and then the items that follow it. onCreate wires the video view's listeners, a
 * home-key receiver and a network listener. play() then resets the per-item counters, reads any
 * position kept for the current link, arms a 20 s start timeout and sets the path. startPlayback
 * either starts at once or first shows a five-second continue prompt. On completion the kept
 * position is cleared, and toNextItem either advances playInfo so play() runs again, or exitPlayer
 * keeps the position, sends the report and finishes.
 */
package com.calrazo.tv.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alala.fqplayer.GVideoView;
import com.calrazo.tv.R;
import com.calrazo.tv.config.AppSettings;
import com.calrazo.tv.model.EpisodeVideo;
import com.calrazo.tv.model.PlayInfo;
import com.calrazo.tv.model.PlayRecord;
import com.calrazo.tv.model.VideoShortItem;
import com.calrazo.tv.system.SystemInitializer;
import com.calrazo.tv.ui.view.PlayerControllerView;
import com.calrazo.tv.utils.DialogUtils;
import com.calrazo.tv.utils.PlayErrorType;
import com.calrazo.tv.utils.ReportUtils;
import com.calrazo.tv.utils.TimeUtils;
import com.calrazo.tv.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Plays the "playInfo" extra: a mini video and those after it in its short list, or an episode and
 * the episodes after it. Where a position was kept for the link, a prompt counts down and then
 * continues from it. Leaving or failing sends a play report.
 */
public class PlayerActivity extends Activity {
	static final long START_TIMEOUT = 20 * 1000;
	static final long CONTINUE_COUNTDOWN = 5 * 1000;

	PlayInfo playInfo;
	GVideoView videoView;
	PlayerControllerView mediaController;
	private ProgressBar loadingView;

	final Handler handler = new Handler();
	/**
	 * Fires only if it is still posted START_TIMEOUT after play(); handleError and onDestroy
	 * remove it.
	 */
	final Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run() {
			recordError(PlayErrorType.TIMEOUT);
			handleError();
		}
	};

	/**
	 * Package-private so the listener classes in this package can read and write them; play()
	 * resets the buffer counters and videoStarted for each item.
	 */
	int infoWhat;
	int bufferCount;
	long bufferStartTime;
	/**
	 * Total stall time in ms; the report sends it in whole seconds.
	 */
	long bufferDuration;
	int bufferedSize;
	boolean isSeeking;
	boolean videoStarted;
	long videoStartTime;

	Dialog continueDialog;
	View continueView;
	PlayRecord continueInfo;
	boolean autoContinue;
	private PlayerContinueTimer continueTimer;

	private PlayErrorType errorType;
	private PlayerHomeKeyReceiver homeKeyReceiver;
	private PlayerNetworkListener networkListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		videoView = (GVideoView) findViewById(R.id.video_view);
		mediaController = (PlayerControllerView) findViewById(R.id.player_time);
		loadingView = (ProgressBar) findViewById(R.id.player_loading);
		videoView.setOnCompletionListener(new PlayerCompletionListener(this));
		videoView.setOnErrorListener(new PlayerErrorListener(this));
		videoView.setOnGetTimeListener(new PlayerTimeListener(this));
		videoView.setOnInfoListener(new PlayerInfoListener(this));
		videoView.setOnPreparedListener(new PlayerPreparedListener(this));
		videoView.setOnSeekCompleteListener(new PlayerSeekCompleteListener(this));
		videoView.setOnVideoSizeChangedListener(new PlayerVideoSizeListener(this));

		homeKeyReceiver = new PlayerHomeKeyReceiver(this);
		// Unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		networkListener = new PlayerNetworkListener(this);
		SystemInitializer.addNetworkListener(networkListener);

		// Read before play(), which needs it for getPlayUrl.
		playInfo = (PlayInfo) getIntent().getSerializableExtra("playInfo");
		play();
	}

	private void play() {
		bufferCount = 0;
		bufferDuration = 0;
		bufferStartTime = System.currentTimeMillis();
		videoStarted = false;
		errorType = null;
		// A missing or empty record means no kept position; onPlayComplete clears one by storing
		// an empty string.
		String kept = AppSettings.getPlayRecord(getPlayUrl());
		continueInfo = TextUtils.isEmpty(kept) ? null : new PlayRecord(kept);
		showLoading(true);
		// Armed per item, so the play() called from onPlayComplete posts it again for the next
		// link.
		handler.postDelayed(timeoutRunnable, START_TIMEOUT);
		videoView.setVideoPath(getPlayUrl());
	}

	/**
	 * The link of episode currentNum where the play has episodes, else the mini link.
	 */
	String getPlayUrl() {
		// Episode mode needs both a list and a positive currentNum; when no episode has that
		// number, the mini link is used instead.
		if (playInfo.getEpisodes() != null && playInfo.getCurrentNum() > 0) {
			for (EpisodeVideo e : playInfo.getEpisodes()) {
				if (e.getEpisode() == playInfo.getCurrentNum()) {
					return e.getLink();
				}
			}
		}
		return playInfo.getXstm();
	}

	/**
	 * Where a position is kept, playback waits for the continue prompt's countdown.
	 */
	void startPlayback() {
		if (continueInfo == null) {
			videoView.start();
		} else {
			// The kept position is a decimal string of milliseconds shown as mm:ss; for example
			// "95000" shows 01:35.
			continueView = LayoutInflater.from(this).inflate(R.layout.player_continue_dialog, null);
			((TextView) continueView.findViewById(R.id.continue_hint)).setText(getString(
					R.string.continue_play_hint, TimeUtils.format(Long.parseLong(continueInfo.getPlaytimes()))));
			continueDialog = DialogUtils.createSmallDialog(this, continueView);
			// Not cancelable, so Back cannot dismiss the prompt while the countdown runs.
			continueDialog.setCancelable(false);
			continueDialog.show();
			// Counts down CONTINUE_COUNTDOWN, 5 s, in 1 s ticks.
			continueTimer = new PlayerContinueTimer(this, CONTINUE_COUNTDOWN, 1000);
			continueTimer.start();
		}
	}

	void continuePlay(int playTimes) {
		// Raised before the seek so code reading isSeeking sees the position moving; it is not
		// lowered here.
		isSeeking = true;
		videoView.seekTo(playTimes);
		videoView.start();
	}

	void resumePlay() {
		videoView.start();
	}

	void showLoading(boolean show) {
		loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 0 fills the screen; 1 is 16:9 and 2 is 4:3 at the screen's height.
	 */
	void setVideoRatio(int ratio) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
		int height = ((View) videoView.getParent()).getHeight();
		// A height of 0 means the parent is not laid out yet, so the view fills the screen. Any
		// ratio other than 0 and 1 takes the 4:3 branch. At height 1080, ratio 1 gives 1920 wide
		// and ratio 2 gives 1440. Integer division rounds down, so a height of 1000 at 16:9 gives
		// 1777.
		if (ratio == 0 || height == 0) {
			lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
			lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
		} else {
			lp.height = height;
			lp.width = ratio == 1 ? height * 16 / 9 : height * 4 / 3;
		}
		lp.gravity = Gravity.CENTER;
		videoView.setLayoutParams(lp);
	}

	/**
	 * A finished video keeps no position. The next item plays, or the player leaves.
	 */
	void onPlayComplete() {
		// Cleared under the finished link, before toNextItem changes what getPlayUrl returns.
		AppSettings.setPlayRecord(getPlayUrl(), "");
		if (toNextItem()) {
			// Stopped before play() sets the next path on the same view.
			videoView.stopPlayback();
			play();
		} else {
			exitPlayer();
		}
	}

	private boolean toNextItem() {
		ArrayList<VideoShortItem> shortList = playInfo.getShortList();
		// Mini mode advances through shortList by matching the current link. The loop stops one
		// short of the end, so the last item, or a link not in the list, yields false. With links
		// a, b, c and b current, i is 1 and c becomes current.
		if (playInfo.getIsMini() == 1 && shortList != null) {
			for (int i = 0; i < shortList.size() - 1; i++) {
				if (TextUtils.equals(shortList.get(i).getLink(), playInfo.getXstm())) {
					VideoShortItem next = shortList.get(i + 1);
					playInfo.setXstm(next.getLink());
					playInfo.setXstmExt(next.getXstmExt());
					playInfo.setTitle(next.getTitle());
					return true;
				}
			}
		} else if (playInfo.getEpisodes() != null && playInfo.getCurrentNum() > 0) {
			for (EpisodeVideo e : playInfo.getEpisodes()) {
				// Only the very next number counts. If episode 3 is disabled after 2, the player
				// exits even when 4 is enabled.
				if (e.getEpisode() == playInfo.getCurrentNum() + 1 && e.isEnable()) {
					playInfo.setCurrentNum(e.getEpisode());
					return true;
				}
			}
		}
		return false;
	}

	void recordError(PlayErrorType type) {
		errorType = type;
	}

	void handleError() {
		// Removed so the timeout cannot record and handle a second failure after a player error.
		handler.removeCallbacks(timeoutRunnable);
		showLoading(false);
		ToastUtils.show("视频播放失败");
		exitPlayer();
	}

	/**
	 * Keeps the position reached and sends the play report, once.
	 */
	void exitPlayer() {
		// finish() was already called, so a second Back, error or completion sends no second
		// report.
		if (isFinishing()) {
			return;
		}
		int position = videoView.getPlayTime();
		// Only a started, partly watched video stores its position; a position of 0, or one at or
		// past the duration, writes nothing.
		if (videoStarted && position > 0 && position < videoView.getDuration()) {
			AppSettings.setPlayRecord(getPlayUrl(), String.valueOf(position));
		}
		// Wall-clock time since videoStartTime, sent in whole seconds: 12,345 ms gives "12".
		long playTime = videoStarted ? System.currentTimeMillis() - videoStartTime : 0;
		ReportUtils.report(videoStarted ? "1" : "0", playInfo.getId(), playInfo.getCate(),
				errorType == null ? "" : errorType.name(), playInfo.getFp(), playInfo.getXstmExt(), "",
				getPlayUrl(), String.valueOf(playTime / 1000), String.valueOf(bufferDuration / 1000),
				String.valueOf(bufferCount));
		finish();
	}

	@Override
	public void onBackPressed() {
		exitPlayer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending start timeout so it cannot fire on a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		if (continueTimer != null) {
			continueTimer.cancel();
		}
		// Dismissed so the dialog window does not outlive the activity.
		if (continueDialog != null && continueDialog.isShowing()) {
			continueDialog.dismiss();
		}
		unregisterReceiver(homeKeyReceiver);
		SystemInitializer.removeNetworkListener(networkListener);
		videoView.stopPlayback();
	}
}
