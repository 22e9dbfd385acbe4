package dormezo.someshagra01.dormezo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Stores "yes" under "noti_subs_<Topic>" once the topic subscription succeeds, so the next start
 * does not ask again. A failed subscription stores nothing and is asked again on the next start.
 */
class DealsSubscriptionCallback implements OnCompleteListener<Void> {

    final MainActivity activity;
    final String topic;

    DealsSubscriptionCallback(final MainActivity activity) {
        this(activity, "Deals");
    }

    DealsSubscriptionCallback(final MainActivity activity, String topic) {
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            activity.prefs.edit().putString("noti_subs_" + topic, "yes").commit();
        }
    }
}
