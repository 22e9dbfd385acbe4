/*
 * Handles taps on the site buttons. The tapped view is matched by identity against the fragment's
 * nine buttons, and the matching entry is stored in selectedUrl. That entry is then opened in a
 * custom tab, or a Stay tuned dialog is shown when it reads none.
 */
package dormezo.someshagra01.dormezo;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Maps each of the nine buttons to the same index in siteUrls, which WebDataListener fills from
 * field 1 of each site entry.
 */
class SiteClickListener implements View.OnClickListener {

    final WebDataListener owner;

    SiteClickListener(final WebDataListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        // The fragment is reached through the WebDataListener that created this listener, so the
        // buttons and siteUrls read here are the ones it last filled.
        TricksFragment fragment = owner.fragment;

        // A view that matches no button leaves selectedUrl at its previous value.
        if (view == fragment.firstButton) {
            fragment.selectedUrl = fragment.siteUrls[0];
        } else if (view == fragment.secondButton) {
            fragment.selectedUrl = fragment.siteUrls[1];
        } else if (view == fragment.thirdButton) {
            fragment.selectedUrl = fragment.siteUrls[2];
        } else if (view == fragment.fourthButton) {
            fragment.selectedUrl = fragment.siteUrls[3];
        } else if (view == fragment.fifthButton) {
            fragment.selectedUrl = fragment.siteUrls[4];
        } else if (view == fragment.sixthButton) {
            fragment.selectedUrl = fragment.siteUrls[5];
        } else if (view == fragment.seventhButton) {
            fragment.selectedUrl = fragment.siteUrls[6];
        } else if (view == fragment.eighthButton) {
            fragment.selectedUrl = fragment.siteUrls[7];
        } else if (view == fragment.ninthButton) {
            fragment.selectedUrl = fragment.siteUrls[8];
        }

        // This none test ignores case, unlike the exact no check that hides cards in
        // WebDataListener. A card marked none therefore stays visible and answers with the dialog.
        if (fragment.selectedUrl.equalsIgnoreCase("none")) {

            AlertDialog.Builder showPendingDialog = new AlertDialog.Builder(fragment.getActivity());
            showPendingDialog.setIcon(R.drawable.about_icon);
            showPendingDialog.setTitle("Stay tuned");
            showPendingDialog.setMessage("The website is under review it will available soon");
            // OK takes no action of its own.
            showPendingDialog.setPositiveButton("OK", new OkDialogListener(SiteClickListener.this));
            showPendingDialog.show();

        } else {
            CustomTabs.openUrl(fragment.getActivity(), fragment.selectedUrl);
        }

    }

}
