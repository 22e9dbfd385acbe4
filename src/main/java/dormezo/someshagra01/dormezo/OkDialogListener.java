/*
 * Positive-button callback for the Stay tuned dialog that SiteClickListener shows; it keeps its
 * owner but takes no action itself.
 */
package dormezo.someshagra01.dormezo;

import android.content.DialogInterface;

class OkDialogListener implements DialogInterface.OnClickListener {

    final SiteClickListener owner;

    OkDialogListener(final SiteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }

}
