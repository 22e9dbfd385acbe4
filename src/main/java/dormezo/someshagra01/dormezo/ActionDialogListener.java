package dormezo.someshagra01.dormezo;

import android.content.DialogInterface;

/**
 * Retry on the "No Internet" dialog: checks the network again.
 */
class ActionDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ActionDialogListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.checkNetwork();
    }
}
