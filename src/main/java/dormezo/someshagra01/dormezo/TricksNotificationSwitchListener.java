/*
 * Shows or hides the fragment's card container to match the switch, and saves the choice as on or
 * off under sn_tricks in the fragment's preferences.
 */
package dormezo.someshagra01.dormezo;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

class TricksNotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final TricksFragment fragment;

    TricksNotificationSwitchListener(final TricksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        SharedPreferences.Editor editor;
        String state;

        if (isChecked) {

            fragment.cardContainer.setVisibility(View.VISIBLE);
            editor = fragment.prefs.edit();
            state = "on";

        } else {

            fragment.cardContainer.setVisibility(View.GONE);
            editor = fragment.prefs.edit();
            state = "off";

        }

        // commit writes the value before returning, so a later read of sn_tricks sees it.
        editor.putString("sn_tricks", state).commit();

    }

}
