/*
 * Handles OK on the slow-connection alert by doing nothing; the alert dismisses itself once the
 * button is pressed.
 */
package dormezo.someshagra01.dormezo;

import android.content.DialogInterface;

class SlowInternetDismissListener implements DialogInterface.OnClickListener {
    final CashbackFragment fragment;

    SlowInternetDismissListener(CashbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
