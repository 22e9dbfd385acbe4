package dormezo.someshagra01.dormezo;

import android.content.DialogInterface;

/**
 * Exit on the "No Internet" dialog: closes the app.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitDialogListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
