package dormezo.someshagra01.dormezo;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Shared by the nine cashback site buttons: picks the tapped button's url into selectedUrl and
 * opens it, or tells that a "none" site is still under review.
 */
class CashbackSiteClickListener implements View.OnClickListener {
    final CashbackSiteDataListener dataListener;

    CashbackSiteClickListener(CashbackSiteDataListener dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    public void onClick(View view) {
        CashbackFragment fragment = this.dataListener.fragment;
        View[] buttons = this.dataListener.buttons();
        for (int i = 0; i < buttons.length; i++) {
            if (view == buttons[i]) {
                fragment.selectedUrl = fragment.siteUrls[i];
            }
        }

        if (fragment.selectedUrl.equalsIgnoreCase("none")) {
            AlertDialog.Builder eAlert = new AlertDialog.Builder(fragment.getActivity());
            eAlert.setIcon(R.drawable.logo_edited);
            eAlert.setTitle("Stay tuned");
            eAlert.setMessage("The website is under review it will available soon");
            eAlert.setPositiveButton("OK", null);
            eAlert.show();
        } else {
            CustomTabs.openUrl(fragment.getActivity(), fragment.selectedUrl);
        }
    }
}
