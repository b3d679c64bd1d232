/*
 * Countdown that drives the continue-play dialog. Each tick rewrites the continue button's label
 * with the whole seconds left. When the countdown finishes while the dialog is still showing, it
 * closes the dialog. It then either continues from continueInfo's saved play times or calls
 * resumePlay, and clears continueInfo.
 */
package com.calrazo.tv.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;

import com.calrazo.tv.IdRes;

/**
 * 计时
 */
public class PlayerContinueTimer extends CountDownTimer {

	final PlayerActivity playerActivity;

	public PlayerContinueTimer(PlayerActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		playerActivity = activity;
	}

	@Override
	public void onFinish() {
		if (playerActivity.continueDialog != null && playerActivity.continueDialog.isShowing()) {
			playerActivity.continueDialog.dismiss();
			if (playerActivity.continueInfo != null
					&& !TextUtils.isEmpty(playerActivity.continueInfo.getPlaytimes())) {
				try {
					// playtimes is a string, so a non-numeric value throws here. The exception is
					// caught and printed, so neither continuePlay nor resumePlay runs, but
					// continueInfo is still cleared below.
					int playTimes = Integer
							.parseInt(playerActivity.continueInfo.getPlaytimes());
					playerActivity.autoContinue = true;
					playerActivity.continuePlay(playTimes);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				playerActivity.resumePlay();
			}
			playerActivity.continueInfo = null;
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (playerActivity.continueView != null) {
			Button btnContinue = ((Button) playerActivity.continueView.findViewById(IdRes.continueButton));
			// Integer division truncates the remaining time, e.g. 4999 ms left shows 4.
			btnContinue.setText("继续播放(" + millisUntilFinished / 1000 + ")");
		}
	}
}
