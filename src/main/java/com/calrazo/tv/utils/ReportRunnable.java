/*
 * A Runnable that carries eleven report values. When run, it turns them into a ReportCommand and
 * hands it to the shared HTTP download pool together with a ReportCallback built from this
 * runnable.
 */
package com.calrazo.tv.utils;

import com.calrazo.tv.api.ApiRequestBuilder;
import com.calrazo.tv.command.ReportCommand;
import com.calrazo.tv.task.HttpDataDownloadPool;

class ReportRunnable implements Runnable
{
  private final String stt;
  private final String id;
  private final String cat;
  private final String etype;
  private final String flt;
  private final String site;
  private final String quality;
  private final String url;
  private final String ptime;
  private final String ktime;
  private final String kcount;

  ReportRunnable(String stt, String id, String cat, String etype, String flt, String site, String quality, String url, String ptime, String ktime, String kcount)
  {
    this.stt = stt;
    this.id = id;
    this.cat = cat;
    this.etype = etype;
    this.flt = flt;
    this.site = site;
    this.quality = quality;
    this.url = url;
    this.ptime = ptime;
    this.ktime = ktime;
    this.kcount = kcount;
  }

  @Override
  public void run()
  {
    // The timestamp is taken when run executes, not at construction, so a delayed run reports its
    // own time.
    final String tsid = Long.toString(System.currentTimeMillis());
    ReportCommand command = ApiRequestBuilder.getInstance().buildReportCommand(this.stt, this.id, this.cat, this.etype, this.flt, this.site, this.quality, this.url, this.ptime, this.ktime, this.kcount, tsid);


    HttpDataDownloadPool.getInstance().execute(command, new ReportCallback(this));
  }
}
