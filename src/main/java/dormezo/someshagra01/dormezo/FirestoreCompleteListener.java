package dormezo.someshagra01.dormezo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * The document field "keys" lists field names separated by commas. Each named field holds four
 * parts separated by " --- ": subtitle, offer link or "none"/"no", image URL, and tag.
 */
class FirestoreCompleteListener implements OnCompleteListener<DocumentSnapshot> {

    final TricksFragment fragment;

    FirestoreCompleteListener(final TricksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {

        // A failed read, or a document without "keys", leaves the cards as they are.
        if (!task.isSuccessful() || task.getResult().getString("keys") == null) {
            return;
        }
        DocumentSnapshot documentSnapshot = task.getResult();

        String[] keysArray = documentSnapshot.getString("keys").split(",", -2);

        int length = keysArray.length;

        // The lists are cleared first, so a repeat completion does not append duplicates. Index i
        // must line up across all five lists, because OfferClickListener reads links by the
        // same index.
        fragment.titles.clear();
        fragment.subtitles.clear();
        fragment.links.clear();
        fragment.imageUrls.clear();
        fragment.tags.clear();

        for (int i = 0; i < length; i++) {

            // Keys are not trimmed, so "a, b" looks up " b".
            String key = keysArray[i];
            // A listed field that is missing gets no card.
            if (documentSnapshot.getString(key) == null) {
                continue;
            }
            fragment.titles.add(key);
            fragment.items = documentSnapshot.getString(key).split(" --- ", -2);
            fragment.subtitles.add(fragment.items[0]);
            fragment.links.add(fragment.items[1]);
            fragment.imageUrls.add(fragment.items[2]);
            fragment.tags.add(fragment.items[3]);

        }

        fragment.populateCards();

    }

}
