/*
 * Opens the link of a tapped offer card in a custom tab, or shows a Read only offer toast when the
 * card has no link. Before opening, it may show an in-app ad, driven by a click counter kept in
 * MainActivity.
 */
package dormezo.someshagra01.dormezo;

import android.view.View;
import android.widget.Toast;

import com.apptracker.android.track.AppTracker;

class OfferClickListener implements View.OnClickListener {

    final TricksFragment fragment;

    OfferClickListener(final TricksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        // offer views carry ids starting at 2000
        for (int i = 0; i < fragment.cardCount; i++) {
            // Card i lines up with links[i], so the matching card opens its own link.
            if (id == (i + 2000)) {
                if (fragment.links.get(i).equalsIgnoreCase("none") || fragment.links.get(i).equalsIgnoreCase("no")) {

                    Toast.makeText(fragment.getActivity(), "Read only offer", Toast.LENGTH_SHORT).show();

                } else {

                    if (MainActivity.adIndex == 0) {
                        if (MainActivity.currentAds.firstOpen.equalsIgnoreCase("yes") && AppTracker.isAdReady("inapp")) {
                            AppTracker.loadModule(fragment.getActivity(), "inapp");
                        }
                    }

                    MainActivity.adIndex++;

                    // notiOpen must parse to a non-zero integer. With 3, the ad check runs on the
                    // 3rd, 6th and 9th clicks on offers that have links.
                    if (MainActivity.adIndex % Integer.parseInt(MainActivity.currentAds.notiOpen) == 0) {
                        if (AppTracker.isAdReady("inapp")) {
                            AppTracker.loadModule(fragment.getActivity(), "inapp");
                        }
                    }

                    CustomTabs.openUrl(fragment.getActivity(), fragment.links.get(i).trim());

                }

            }
        }

    }

}
