/*
 * A TaskRunner callback for one play report. A result logs the report at debug level, an error
 * logs the HTTP code and its text at info level, and a cancel does nothing.
 */
package com.calrazo.tv.utils;

import com.calrazo.tv.command.HttpTagDispatch;
import com.calrazo.tv.http.HttpEngine;
import com.calrazo.tv.task.TaskRunner;

/**
 * Logs how a play report went.
 */
class ReportCallback implements TaskRunner.Callback {
    private final ReportRunnable report;

    ReportCallback(ReportRunnable report) {
        this.report = report;
    }

    @Override
    public void onResult(HttpTagDispatch.HttpTag tag, Object result) {
        // The report is joined into the message with string concatenation, so its toString decides
        // what is logged.
        LogUtil.debug("ReportCallback", "report sent: " + report);
    }

    @Override
    public void onError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode httpCode, String httpCodeVal) {
        LogUtil.info("ReportCallback", "report failed: " + httpCode + " " + httpCodeVal);
    }

    @Override
    public void onCancel(HttpTagDispatch.HttpTag tag) {
    }
}
