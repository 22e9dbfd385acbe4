package dormezo.someshagra01.dormezo;

import android.content.DialogInterface;

/**
 * OK on the "Coming Soon" dialog. The handler is empty; the button still closes the dialog.
 */
class MainDismissListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainDismissListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
