/*
 * Copies the "Ads" value into the static MainActivity.currentAds on every change, so any code
 * reading that field sees the latest value. If the read is cancelled, the last value stays.
 */
package dormezo.someshagra01.dormezo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Keeps MainActivity.currentAds at the latest value under "Ads".
 */
class AdsValueListener implements ValueEventListener {

    final MainActivity activity;

    AdsValueListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        MainActivity.currentAds = dataSnapshot.getValue(Ads.class);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
