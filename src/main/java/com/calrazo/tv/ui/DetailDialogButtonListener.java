/*
 * Handles the error dialog's buttons by comparing the trimmed button label with the activity's
 * cancelText and reloadText. Cancel finishes the activity. Reload calls reload and then sets
 * reloadRequested. Any other label does nothing extra, and every click ends by dismissing
 * errorDialog.
 */
package com.calrazo.tv.ui;

import android.view.View;
import android.widget.Button;

class DetailDialogButtonListener implements View.OnClickListener {

    final DetailActivity detailActivity;

    DetailDialogButtonListener(final DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onClick(final View v) {
        final String btnText = ((Button) v).getText().toString()
                .trim();
        if (btnText.equals(detailActivity.cancelText)) {// 取消播放
            detailActivity.finish();
        } else if (btnText.equals(detailActivity.reloadText)) {// 重新加载
            detailActivity.reload();
            detailActivity.reloadRequested = true;
        }
        detailActivity.errorDialog.dismiss();
    }
}
