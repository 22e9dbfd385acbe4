package dormezo.someshagra01.dormezo;

import android.util.Log;

import com.apptracker.android.listener.AppModuleListener;

/**
 * The in-app module listener set in onStart. Nothing on the screen depends on the module's state,
 * so each event is only logged.
 */
class InAppModuleListener implements AppModuleListener {

    final MainActivity activity;

    InAppModuleListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModuleCached(String placement) {
        Log.d("AppTracker", "cached " + placement);
    }

    @Override
    public void onModuleLoaded(String placement) {
        Log.d("AppTracker", "loaded " + placement);
    }

    @Override
    public void onModuleFailed(String placement, String error, boolean isCache) {
        Log.d("AppTracker", "failed " + placement + ": " + error);
    }
}
