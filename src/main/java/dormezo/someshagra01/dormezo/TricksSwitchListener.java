/*
 * Shows or hides the tricks fragment's settings container to match its switch, and stores "on" or
 * "off" under "sw_tricks" in that fragment's preferences.
 */
package dormezo.someshagra01.dormezo;

import android.view.View;
import android.widget.CompoundButton;

class TricksSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final TricksFragment fragment;

    TricksSwitchListener(TricksFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * commit() writes synchronously, so the stored value is saved before this handler returns.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked)
        {
            fragment.settingsContainer.setVisibility(View.VISIBLE);
            fragment.prefs.edit().putString("sw_tricks","on").commit();

        }
        else
        {
            fragment.settingsContainer.setVisibility(View.GONE);
            fragment.prefs.edit().putString("sw_tricks","off").commit();

        }
    }
}
