package dormezo.someshagra01.dormezo;

import java.util.TimerTask;

/**
 * Runs on the timer's thread, so it hands each tick to the main thread's handler.
 */
class SlideTimerTask extends TimerTask {

    final MainActivity activity;

    SlideTimerTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(activity.slideRunnable);
    }
}
