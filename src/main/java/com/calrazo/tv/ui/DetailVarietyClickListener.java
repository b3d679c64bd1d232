/*
 * When a network is available, stores the clicked entry of varietyList as the activity's
 * selectedVariety and then starts playback of a PlayInfo built by the activity.
 */
package com.calrazo.tv.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calrazo.tv.utils.NetworkUtils;

class DetailVarietyClickListener implements
    AdapterView.OnItemClickListener {

  final DetailActivity detailActivity;

  DetailVarietyClickListener(final DetailActivity activity) {
    detailActivity = activity;
  }

  @Override
  public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                          final long id) {
    if (NetworkUtils.isNetworkAvailable(detailActivity, null)) {
      // The clicked position indexes varietyList directly, so that list must hold an entry at
      // every position the view can report.
      detailActivity.selectedVariety = detailActivity.varietyList.get(position);

      detailActivity.startPlay(detailActivity.buildPlayInfo());
    }
  }
}
