package dormezo.someshagra01.dormezo;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Maps each of the nine buttons to the same index in trickNames, which WebDataListener fills from
 * field 1 of each site entry.
 */
class SiteClickListener implements View.OnClickListener {

    final WebDataListener owner;

    SiteClickListener(final WebDataListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        TricksFragment fragment = owner.fragment;

        // A view that matches no button leaves selectedTitle at its previous value.
        if (view == fragment.firstButton) {
            fragment.selectedTitle = fragment.trickNames[0];
        } else if (view == fragment.secondButton) {
            fragment.selectedTitle = fragment.trickNames[1];
        } else if (view == fragment.thirdButton) {
            fragment.selectedTitle = fragment.trickNames[2];
        } else if (view == fragment.fourthButton) {
            fragment.selectedTitle = fragment.trickNames[3];
        } else if (view == fragment.fifthButton) {
            fragment.selectedTitle = fragment.trickNames[4];
        } else if (view == fragment.sixthButton) {
            fragment.selectedTitle = fragment.trickNames[5];
        } else if (view == fragment.seventhButton) {
            fragment.selectedTitle = fragment.trickNames[6];
        } else if (view == fragment.eighthButton) {
            fragment.selectedTitle = fragment.trickNames[7];
        } else if (view == fragment.ninthButton) {
            fragment.selectedTitle = fragment.trickNames[8];
        }

        // "none", in any case, marks a site still under review and shows a dialog instead. Any
        // other value is opened as a link. Entries that are exactly "no" never reach here, because
        // their cards are hidden.
        if (fragment.selectedTitle.equalsIgnoreCase("none")) {

            AlertDialog.Builder showPendingDialog = new AlertDialog.Builder(fragment.getActivity());
            showPendingDialog.setIcon(R.drawable.about_icon);
            showPendingDialog.setTitle("Stay tuned");
            showPendingDialog.setMessage("The website is under review it will available soon");
            showPendingDialog.setPositiveButton("OK", new OkDialogListener(SiteClickListener.this));
            showPendingDialog.show();

        } else {
            CustomTabs.openUrl(fragment.getActivity(), fragment.selectedTitle);
        }

    }

}
