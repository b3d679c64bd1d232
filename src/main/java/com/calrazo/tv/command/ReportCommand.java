package com.calrazo.tv.command;

import com.calrazo.tv.api.ApiRequestBuilder;

/**
 * A play report, sent through HttpDataDownloadPool.
 */
public class ReportCommand extends ApiRequestBuilder.Request {
    public ReportCommand(String url) {
        super(HttpTagDispatch.HttpTag.REPORT, url);
    }
}
