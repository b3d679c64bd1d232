/*
 * Forwards every click on the view it is attached to into DetailActivity.handleActionClick,
 * keeping only the activity reference as state.
 */
package com.calrazo.tv.ui;

import android.view.View;

class DetailActionClickListener implements View.OnClickListener {

    final DetailActivity detailActivity;

    DetailActionClickListener(final DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onClick(final View view) {
        detailActivity.handleActionClick();
    }
}
