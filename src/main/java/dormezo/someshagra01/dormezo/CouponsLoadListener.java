package dormezo.someshagra01.dormezo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Rebuilds the five parallel coupon lists from one Firestore document, then redraws the coupons.
 */
class CouponsLoadListener implements OnCompleteListener<DocumentSnapshot> {
    final CouponsFragment fragment;

    CouponsLoadListener(CouponsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        // A failed read, or a document without "keys", leaves the coupons as they are.
        if (!task.isSuccessful() || task.getResult().getString("keys") == null) {
            return;
        }
        DocumentSnapshot result = task.getResult();
        String category = result.getString("keys");
        // keys is a comma list of field names. For example, "a,b" reads fields a and b in that
        // order.
        String[] keys = category.split(",", -2);
        this.fragment.titles.clear();
        this.fragment.subtitles.clear();
        this.fragment.codes.clear();
        this.fragment.imageUrls.clear();
        // Clearing every list first keeps them parallel with titles.
        this.fragment.prices.clear();
        // Each key maps to a " --- "-separated entry of four parts
        for (String key : keys) {
            // A listed field that is missing gets no row.
            if (result.getString(key) == null) {
                continue;
            }
            this.fragment.titles.add(key);
            // Each field needs at least four parts. For example, "s --- c --- i --- p" fills the
            // subtitle, code, image and price.
            this.fragment.values = result.getString(key).split(" --- ", -2);
            this.fragment.subtitles.add(this.fragment.values[0]);
            this.fragment.codes.add(this.fragment.values[1]);
            this.fragment.imageUrls.add(this.fragment.values[2]);
            this.fragment.prices.add(this.fragment.values[3]);
        }

        this.fragment.populateCoupons();
    }
}
