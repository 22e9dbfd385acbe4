/*
 * Handles OK on the "Stay tuned" alert by doing nothing; the alert closes on its own after the
 * press.
 */
package dormezo.someshagra01.dormezo;

import android.content.DialogInterface;

class StayTunedDismissListener implements DialogInterface.OnClickListener {
    final SiteButtonClickListener owner;

    StayTunedDismissListener(SiteButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
