/*
 * Opens a tapped cashback row's link after possibly showing an AppTracker "inapp" ad; the tap
 * count lives in the static MainActivity.adIndex, which coupon taps also increment.
 */
package dormezo.someshagra01.dormezo;

import android.view.View;

import com.apptracker.android.track.AppTracker;

class CashbackItemClickListener implements View.OnClickListener {
    final CashbackFragment fragment;

    CashbackItemClickListener(CashbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int clickedId = v.getId();
        int i = 0;
        // Item views carry the id 4000 + index; links marked "none" or "no" are not opened
        while (i < this.fragment.itemCount) {
            if (clickedId == i + 4000 && !this.fragment.links.get(i).equalsIgnoreCase("none") && !this.fragment.links.get(i).equalsIgnoreCase("no")) {
                // Ad on the first open when enabled, then on every notiOpen-th open
                if (MainActivity.adIndex == 0 && MainActivity.currentAds.firstOpen.equalsIgnoreCase("yes") && AppTracker.isAdReady("inapp")) {
                    AppTracker.loadModule(this.fragment.getActivity(), "inapp");
                }
                MainActivity.adIndex++;
                // notiOpen must parse as a non-zero integer. With "3", adIndex reaches 3, 6 and 9
                // on the third, sixth and ninth link taps, and an ad loads then if one is ready.
                if (MainActivity.adIndex % Integer.parseInt(MainActivity.currentAds.notiOpen) == 0 && AppTracker.isAdReady("inapp")) {
                    AppTracker.loadModule(this.fragment.getActivity(), "inapp");
                }
                // The link is trimmed, so surrounding spaces in the stored value don't reach the
                // url.
                CustomTabs.openUrl(this.fragment.getActivity(), this.fragment.links.get(i).trim());
            }
            i++;
        }
    }
}
