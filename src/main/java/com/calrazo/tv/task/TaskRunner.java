/*
 * Runs each request on one of three pool threads. HttpEngine fetches the body, it is decoded as
 * UTF-8, and HttpTagDispatch parses it by tag. The outcome is wrapped in a Runnable that is posted
 * to the main thread. The finishing check happens at delivery, so a screen that closed while its
 * request ran gets onCancel even though the work finished. Callbacks that are not Activities
 * always get onResult or onError.
 */
package com.calrazo.tv.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.calrazo.tv.api.ApiRequestBuilder;
import com.calrazo.tv.command.HttpTagDispatch;
import com.calrazo.tv.command.HttpTagDispatch.HttpTag;
import com.calrazo.tv.http.HttpEngine;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a request in the background and hands its model, or its failure, to the callback on the
 * main thread. A callback that is a finishing Activity is told onCancel instead.
 */
public class TaskRunner {
    public interface Callback {
        void onResult(HttpTag tag, Object result);

        void onError(HttpTag tag, HttpEngine.HttpCode httpCode, String httpCodeVal);

        void onCancel(HttpTag tag);
    }

    /**
     * At most three requests run at once; later ones wait in the queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void execute(final ApiRequestBuilder.Request request, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Runnable answer;
                try {
                    // An HttpException thrown here skips parsing, and its code and message go
                    // straight to onError.
                    String body = new String(HttpEngine.get(request.url), StandardCharsets.UTF_8);
                    final Object result = HttpTagDispatch.dispatch(request.tag, body);
                    answer = new Runnable() {
                        public void run() {
                            callback.onResult(request.tag, result);
                        }
                    };
                } catch (final HttpEngine.HttpException e) {
                    answer = error(request.tag, callback, e.code, e.getMessage());
                } catch (final RuntimeException e) {
                    answer = error(request.tag, callback, HttpEngine.HttpCode.DATA_ERROR, e.toString());
                }
                // Copied to a final local because the anonymous Runnable below can only capture
                // final variables.
                final Runnable deliver = answer;
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (callback instanceof Activity && ((Activity) callback).isFinishing()) {
                            callback.onCancel(request.tag);
                        } else {
                            deliver.run();
                        }
                    }
                });
            }
        });
    }

    private static Runnable error(final HttpTag tag, final Callback callback, final HttpEngine.HttpCode code,
            final String value) {
        return new Runnable() {
            public void run() {
                callback.onError(tag, code, value);
            }
        };
    }
}
