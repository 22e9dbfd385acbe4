/*
 * Opens the page for the tapped site button, or shows a "Stay tuned" alert when that site's url is
 * "none".
 */
package dormezo.someshagra01.dormezo;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * One instance is shared by all nine site buttons. The clicked view is matched by identity to pick
 * its url from siteUrls.
 */
class SiteButtonClickListener implements View.OnClickListener {
    /**
     * The fragment is reached through the data listener that created this object.
     */
    final SiteDataListener dataListener;

    SiteButtonClickListener(SiteDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * selectedUrl is a fragment field, so a view matching none of the nine buttons keeps the url
     * from the previous tap.
     */
    @Override
    public void onClick(View view) {
        // siteUrls holds field 1 of each site entry, filled by SiteDataListener before this listener
        // is attached.
        if (view == this.dataListener.fragment.firstButton) {
            this.dataListener.fragment.selectedUrl = this.dataListener.fragment.siteUrls[0];
        } else if (view == this.dataListener.fragment.secondButton) {
            this.dataListener.fragment.selectedUrl = this.dataListener.fragment.siteUrls[1];
        } else if (view == this.dataListener.fragment.thirdButton) {
            this.dataListener.fragment.selectedUrl = this.dataListener.fragment.siteUrls[2];
        } else if (view == this.dataListener.fragment.fourthButton) {
            this.dataListener.fragment.selectedUrl = this.dataListener.fragment.siteUrls[3];
        } else if (view == this.dataListener.fragment.fifthButton) {
            this.dataListener.fragment.selectedUrl = this.dataListener.fragment.siteUrls[4];
        } else if (view == this.dataListener.fragment.sixthButton) {
            this.dataListener.fragment.selectedUrl = this.dataListener.fragment.siteUrls[5];
        } else if (view == this.dataListener.fragment.seventhButton) {
            this.dataListener.fragment.selectedUrl = this.dataListener.fragment.siteUrls[6];
        } else if (view == this.dataListener.fragment.eighthButton) {
            this.dataListener.fragment.selectedUrl = this.dataListener.fragment.siteUrls[7];
        } else if (view == this.dataListener.fragment.ninthButton) {
            this.dataListener.fragment.selectedUrl = this.dataListener.fragment.siteUrls[8];
        }

        // The test ignores case, and siteUrls were trimmed when filled, so a stored " None " also
        // gives the alert. Only "none" is caught; any other text goes to CustomTabs as a url.
        if (this.dataListener.fragment.selectedUrl.equalsIgnoreCase("none")) {
            AlertDialog.Builder eAlert = new AlertDialog.Builder(this.dataListener.fragment.getActivity());
            eAlert.setIcon(R.drawable.logo_edited);
            eAlert.setTitle("Stay tuned");
            eAlert.setMessage("The website is under review it will available soon");
            // StayTunedDismissListener does nothing; the alert closes itself when OK is pressed.
            eAlert.setPositiveButton("OK", new StayTunedDismissListener(this));
            eAlert.show();
        } else {
            CustomTabs.openUrl(this.dataListener.fragment.getActivity(), this.dataListener.fragment.selectedUrl);
        }
    }
}
