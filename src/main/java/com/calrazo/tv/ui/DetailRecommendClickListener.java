/*
 * Opens a new DetailActivity for a clicked recommendation, but only when NetworkUtils reports a
 * network. The entry at the clicked position in recommendAdapter's list supplies the id and cat
 * extras. The current activity's searchFrom is passed on as fp, so the opened screen keeps the
 * same entry-point value. A missing adapter, missing list or null entry opens nothing.
 */
package com.calrazo.tv.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrazo.tv.model.VideoDetailExtData;
import com.calrazo.tv.utils.NetworkUtils;

class DetailRecommendClickListener implements
        AdapterView.OnItemClickListener {

    final DetailActivity detailActivity;

    DetailRecommendClickListener(final DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        if (NetworkUtils.isNetworkAvailable(detailActivity, null)) {
            if (detailActivity.recommendAdapter != null
                    && detailActivity.recommendAdapter.getList() != null) {
                // The clicked position is used directly as an index into the adapter list, so the
                // list must hold an entry at that position.
                final VideoDetailExtData vd = (VideoDetailExtData) detailActivity.recommendAdapter
                        .getList().get(position);
                if (vd != null) {
                    final Intent intent = new Intent();
                    intent.setClass(detailActivity, DetailActivity.class);
                    intent.putExtra("id",
                            vd.getId());
                    intent.putExtra("cat",
                            vd.getCat());
                    intent.putExtra("fp",
                            detailActivity.searchFrom);
                    detailActivity.startActivity(intent);
                }
            }
        }
    }
}
