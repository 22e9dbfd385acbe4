package dormezo.someshagra01.dormezo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Rebuilds the five parallel cashback lists from the "Notification/Cashback" document, then adds
 * the rows. "keys" lists the field names; each field is "subtitle --- link --- image --- details".
 */
class CashbackLoadListener implements OnCompleteListener<DocumentSnapshot> {
    final CashbackFragment fragment;

    CashbackLoadListener(CashbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        // A failed read, or a document without "keys", leaves the rows as they are.
        if (!task.isSuccessful() || task.getResult().getString("keys") == null) {
            return;
        }
        DocumentSnapshot result = task.getResult();
        String[] keys = result.getString("keys").split(",", -2);
        this.fragment.titles.clear();
        this.fragment.subtitles.clear();
        this.fragment.links.clear();
        this.fragment.images.clear();
        this.fragment.details.clear();
        for (String key : keys) {
            // A listed field that is missing gets no row.
            if (result.getString(key) == null) {
                continue;
            }
            this.fragment.titles.add(key);
            this.fragment.parts = result.getString(key).split(" --- ", -2);
            this.fragment.subtitles.add(this.fragment.parts[0]);
            this.fragment.links.add(this.fragment.parts[1]);
            this.fragment.images.add(this.fragment.parts[2]);
            this.fragment.details.add(this.fragment.parts[3]);
        }

        this.fragment.populateList();
    }
}
