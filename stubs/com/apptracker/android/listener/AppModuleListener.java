/*
 * Stand-in for the AppTracker in-app ads SDK, an ad service that is not rebuilt here: what the
 * SDK tells the app about a placement.
 */
package com.apptracker.android.listener;

public interface AppModuleListener {

    void onModuleCached(String placement);

    void onModuleLoaded(String placement);

    void onModuleFailed(String placement, String error, boolean isCache);
}
