package dormezo.someshagra01.dormezo;

import android.view.View;

import com.apptracker.android.track.AppTracker;

/**
 * Opens the tapped coupon's code as a url. Coupon rows use ids 3000 + index, which stay below the
 * cashback rows' 4000 while count is under 1000.
 */
class CouponItemClickListener implements View.OnClickListener {
    final CouponsFragment fragment;

    CouponItemClickListener(CouponsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int clickedId = v.getId();

        // Item views carry the id 3000 + index; links marked "none" or "no" are not opened
        for (int i = 0; i < this.fragment.count; i++) {
            if (clickedId == i + 3000 && !this.fragment.codes.get(i).equalsIgnoreCase("none") && !this.fragment.codes.get(i).equalsIgnoreCase("no")) {
                // Ad on the first open when enabled, then on every notiOpen-th open
                if (MainActivity.adIndex == 0 && MainActivity.currentAds.firstOpen.equalsIgnoreCase("yes") && AppTracker.isAdReady("inapp")) {
                    AppTracker.loadModule(this.fragment.getActivity(), "inapp");
                }
                // This is the same static counter that cashback taps advance, so both screens
                // share one ad cadence.
                MainActivity.adIndex++;
                // notiOpen must parse as a non-zero integer. For example, "3" loads an ad on taps
                // 3, 6 and 9.
                if (MainActivity.adIndex % Integer.parseInt(MainActivity.currentAds.notiOpen) == 0 && AppTracker.isAdReady("inapp")) {
                    AppTracker.loadModule(this.fragment.getActivity(), "inapp");
                }
                // The stored code is trimmed before it is opened as a url.
                CustomTabs.openUrl(this.fragment.getActivity(), this.fragment.codes.get(i).trim());
            }
        }
    }
}
