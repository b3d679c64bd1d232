/*
 * Tracks the most recently started download thread. download starts a new thread and remembers it,
 * isIdle reports whether that thread has ended, and cancel interrupts it. The body is fetched
 * whole, written to the temp file and then renamed to the target, so the target only ever appears
 * complete.
 */
package com.calrazo.tv.download;

import com.calrazo.tv.http.HttpEngine;
import com.calrazo.tv.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs one download at a time into a temp file, renamed to its target once complete.
 */
public class DownloadThreadManager {
    public interface Listener {
        void onDownloaded(File file);
    }

    private static final DownloadThreadManager instance = new DownloadThreadManager();
    private Thread running;

    public static DownloadThreadManager getInstance() {
        return instance;
    }

    public synchronized boolean isIdle() {
        return running == null || !running.isAlive();
    }

    /**
     * Does not check isIdle itself. Callers must check it, or a second thread starts and the first
     * is no longer tracked.
     */
    public synchronized void download(final String url, final File temp, final File target, final Listener listener) {
        running = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] body = HttpEngine.get(url);
                    FileOutputStream out = new FileOutputStream(temp);
                    try {
                        out.write(body);
                    } finally {
                        out.close();
                    }
                    // Interruption is checked only here, after the write. A cancel therefore does
                    // not stop the fetch, but it does skip the rename and the listener. A failed
                    // rename also skips the listener.
                    if (!Thread.currentThread().isInterrupted() && temp.renameTo(target)) {
                        listener.onDownloaded(target);
                    }
                } catch (HttpEngine.HttpException | IOException e) {
                    // Failures are only logged, and the listener is not told about them.
                    LogUtil.info("DownloadThreadManager", "download failed: " + e);
                }
            }
        });
        running.start();
    }

    public synchronized void cancel() {
        if (running != null) {
            running.interrupt();
        }
    }
}
