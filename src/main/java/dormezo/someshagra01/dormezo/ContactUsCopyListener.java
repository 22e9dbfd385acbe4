/*
 * Copies the support email address to the clipboard when the dialog button is pressed, then shows
 * a short toast. It only uses the activity as a Context.
 */
package dormezo.someshagra01.dormezo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * "Copy Email" on the "Contact Us" dialog: puts the support address on the clipboard.
 */
class ContactUsCopyListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ContactUsCopyListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Email" is only the clip's label; the address itself is the clip's text.
        clipboard.setPrimaryClip(ClipData.newPlainText("Email", "support@site.example"));
        Toast.makeText(activity, "Email copied to clipboard", Toast.LENGTH_SHORT).show();
    }
}
