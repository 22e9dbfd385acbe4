/*
 * Stand-in for the AppTracker in-app ads SDK, an ad service that is not rebuilt here. It keeps
 * which placements are cached, tells the listener what happened on the main looper, and shows
 * nothing: a shown ad is only recorded.
 */
package com.apptracker.android.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.apptracker.android.listener.AppModuleListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppTracker {

    private static final Set<String> cached = new HashSet<>();
    private static AppModuleListener listener;

    /** The placements whose ad would have been shown, in order. */
    public static final List<String> shown = new ArrayList<>();

    public static synchronized void destroyModule() {
        cached.clear();
    }

    public static synchronized void loadModuleToCache(Context context, final String placement) {
        cached.add(placement);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onModuleCached(placement);
                }
            }
        });
    }

    public static synchronized void setModuleListener(AppModuleListener moduleListener) {
        listener = moduleListener;
    }

    public static synchronized boolean isAdReady(String placement) {
        return cached.contains(placement);
    }

    public static synchronized void loadModule(Context context, String placement) {
        if (cached.contains(placement)) {
            shown.add(placement);
            if (listener != null) {
                listener.onModuleLoaded(placement);
            }
        } else if (listener != null) {
            listener.onModuleFailed(placement, "not cached", false);
        }
    }
}
