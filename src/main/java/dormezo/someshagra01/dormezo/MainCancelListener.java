package dormezo.someshagra01.dormezo;

import android.content.DialogInterface;

/**
 * Cancel on the "Contact Us" dialog. The handler is empty; the button still closes the dialog.
 */
class MainCancelListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainCancelListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
