package com.calrazo.tv.task;

import com.calrazo.tv.api.ApiRequestBuilder;

/**
 * Sends requests whose answers no screen waits for, such as play reports.
 */
public class HttpDataDownloadPool {
    private static final HttpDataDownloadPool instance = new HttpDataDownloadPool();

    public static HttpDataDownloadPool getInstance() {
        return instance;
    }

    public void execute(ApiRequestBuilder.Request request, TaskRunner.Callback callback) {
        TaskRunner.execute(request, callback);
    }
}
