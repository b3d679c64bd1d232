package com.calrazo.tv.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calrazo.tv.model.PlayInfo;
import com.calrazo.tv.model.VarietyListItem;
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
    // Offline taps are ignored. Otherwise the tapped variety is stored as selectedVariety before
    // the play info is built and started.
    if (NetworkUtils.isNetworkAvailable(detailActivity, null)) {
      detailActivity.selectedVariety = (VarietyListItem) detailActivity.varietyList.get(position);

      final PlayInfo _info = detailActivity.buildPlayInfo();
      detailActivity.startPlay(_info);
    }
  }
}
