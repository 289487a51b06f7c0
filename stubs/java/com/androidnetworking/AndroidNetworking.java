/*
 * Stand-in for the networking library com.androidnetworking (Fast Android Networking), which no registry
 * here serves: only the members this project calls. Requests run for real over HttpURLConnection on a
 * background thread and answer on the main thread.
 */
package com.androidnetworking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.ANRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AndroidNetworking {

    private static ExecutorService executor;
    private static Handler mainHandler;

    public static void initialize(Context context) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    /**
     * Runs the call on the network threads and hands its outcome to the main thread.
     */
    public static void execute(Runnable call) {
        if (executor == null) {
            throw new IllegalStateException("AndroidNetworking.initialize was not called");
        }
        executor.execute(call);
    }

    public static void deliver(Runnable answer) {
        mainHandler.post(answer);
    }
}
