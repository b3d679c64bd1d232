/*
 * Switches the detail screen to another video set picked in the set dialog. The dialog always
 * closes first. Only a position different from currentSetIndex loads anything: the chosen set's
 * cat and id become current, and the paging counters reset. Loading is then shown, the episode
 * panel is hidden, and loadDetail fetches the new set.
 */
package com.calrazo.tv.ui;

import android.view.View;
import android.widget.AdapterView;

class DetailVideoSetSelectListener implements
        AdapterView.OnItemClickListener {

    final DetailActivity detailActivity;

    DetailVideoSetSelectListener(final DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        detailActivity.videoSetDialog.dismiss();
        if (detailActivity.currentSetIndex != position) {
            detailActivity.currentCat = detailActivity.videoSets.get(position).getCat();
            detailActivity.currentId = detailActivity.videoSets.get(position).getId();
            // The counters are zeroed before loadDetail so the new set is paged from its start
            // instead of continuing the old set's page position.
            detailActivity.itemCount = 0;
            detailActivity.currentPage = 0;// 从第一页开始
            detailActivity.totalPages = 0;// 网络请求回来的列表的总页数重置
            detailActivity.showLoading(true);
            detailActivity.episodePanel.setVisibility(View.GONE);
            detailActivity.loadDetail();
        }
    }
}
