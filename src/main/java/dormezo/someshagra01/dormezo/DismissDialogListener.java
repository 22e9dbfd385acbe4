/*
 * Dialog click callback that keeps a TricksFragment reference and takes no action of its own when
 * a dialog button is pressed.
 */
package dormezo.someshagra01.dormezo;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final TricksFragment fragment;

    DismissDialogListener(final TricksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }

}
