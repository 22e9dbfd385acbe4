/*
 * Button handler that does nothing; the alert it is attached to closes by itself once the button
 * is pressed.
 */
package dormezo.someshagra01.dormezo;

import android.content.DialogInterface;

class CouponsDialogDismissListener implements DialogInterface.OnClickListener {
    final CouponsFragment fragment;

    CouponsDialogDismissListener(CouponsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
